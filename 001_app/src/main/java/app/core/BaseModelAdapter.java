package app.core;

import com.brarofen.nirvana.framework.network.page.DataLoadListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of items that loads itself and tells its registered listeners about loads and changes.
 * A ModelListener, when given, may rework each loaded batch before it is kept.
 */
public abstract class BaseModelAdapter<T> {

  /**
   * process gets each loaded batch and returns the items to keep; onComplete follows a finished
   * load.
   */
  public interface ModelListener<T> {

    List<T> process(List<T> source);

    void onComplete();
  }

  private final ModelListener<T> modelListener;
  private final List<DataLoadListener<T>> listeners = new CopyOnWriteArrayList<DataLoadListener<T>>();
  private boolean loading;
  private boolean loaded;

  public BaseModelAdapter(ModelListener<T> modelListener) {
    this.modelListener = modelListener;
  }

  public abstract List<T> getItems();

  public T getItem(int position) {
    return getItems().get(position);
  }

  public int getCount() {
    List<T> items = getItems();
    return items == null ? 0 : items.size();
  }

  public boolean isEmpty() {
    return getCount() == 0;
  }

  public String getKey() {
    return null;
  }

  public boolean hasMore() {
    return false;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * True once a load has succeeded; it stays true through later loads.
   */
  public boolean isLoaded() {
    return loaded;
  }

  public void refresh() {
    onRefresh();
  }

  public void loadMore() {
    onLoad();
  }

  protected void onRefresh() {
  }

  protected void onLoad() {
  }

  /**
   * Called when the screen showing this list stops.
   */
  public void stop() {
    onStop();
  }

  protected void onStop() {
  }

  public void release() {
    listeners.clear();
  }

  public void registerListener(DataLoadListener<T> listener) {
    if (listener != null && !listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void unregisterListener(DataLoadListener<T> listener) {
    listeners.remove(listener);
  }

  /**
   * Runs a loaded batch through the ModelListener; without one the batch is kept as is.
   */
  protected List<T> processItems(DataLoadListener.Op op, List<T> items) {
    if (modelListener == null || items == null) {
      return items == null ? Collections.<T>emptyList() : items;
    }
    List<T> processed = modelListener.process(items);
    return processed == null ? Collections.<T>emptyList() : processed;
  }

  protected void notifyStart(DataLoadListener.Op op) {
    loading = true;
    for (DataLoadListener<T> listener : listeners) {
      listener.onLoadStart(op);
    }
  }

  protected void notifyLoaded(DataLoadListener.Op op, DataLoadListener.LoadResult<T> result) {
    loading = false;
    loaded = true;
    for (DataLoadListener<T> listener : listeners) {
      listener.onLoadSuccess(op, result);
    }
    if (modelListener != null) {
      modelListener.onComplete();
    }
  }

  protected void notifyError(DataLoadListener.Op op, Exception exception) {
    loading = false;
    for (DataLoadListener<T> listener : listeners) {
      listener.onLoadError(op, exception);
    }
  }

  protected void notifyChange(DataLoadListener.Op op, DataLoadListener.OpData<T> data) {
    for (DataLoadListener<T> listener : listeners) {
      listener.onDataChanged(op, data);
    }
  }
}
