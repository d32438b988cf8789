package com.brarofen.nirvana.framework.network.page;

import java.util.Collections;
import java.util.List;

/**
 * Listens to a data list: the start, success and failure of a load, and changes made to the
 * loaded items in place.
 */
public interface DataLoadListener<T> {

  /**
   * REFRESH replaces everything; ADD inserts data at position; REMOVE and REMOVE_RANGE take count
   * items out at position; UPDATE changes count items at position.
   */
  enum Op {
    REFRESH,
    ADD,
    REMOVE,
    REMOVE_RANGE,
    UPDATE,
  }

  void onLoadStart(Op op);

  void onLoadSuccess(Op op, LoadResult<T> result);

  void onLoadError(Op op, Exception exception);

  void onDataChanged(Op op, OpData<T> data);

  /**
   * One change: count items at position. next and previous are the neighbours of an inserted
   * block (for a removal, next is the removed item); data holds the inserted items.
   */
  class OpData<T> {

    public final int position;
    public final int count;
    public final T next;
    public final T previous;
    public final List<T> data;

    public OpData(int position, T next, T previous, List<T> data) {
      this(position, data == null ? 1 : data.size(), next, previous, data);
    }

    public OpData(int position, int count) {
      this(position, count, null, null, null);
    }

    public OpData(int position, int count, T next, T previous, List<T> data) {
      this.position = position;
      this.count = count;
      this.next = next;
      this.previous = previous;
      this.data = data == null ? Collections.<T>emptyList() : data;
    }
  }

  /**
   * The items one load delivered. fromCache is true when they were read from a cache that a
   * network answer may still replace.
   */
  class LoadResult<T> extends OpData<T> {

    public final boolean fromCache;

    public LoadResult(int position, int count, T next, T previous, List<T> data, boolean fromCache) {
      super(position, data == null ? count : data.size(), next, previous, data);
      this.fromCache = fromCache;
    }
  }
}
