/*
 * A HashSet usable as a Resource, with a hash built as hash*31+h from the hash codes of its
 * members in iteration order.
 */
package com.brarofen.nerkit.util;

import com.brarofen.nerkit.config.Resource;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class ResourceHashSet<T> extends HashSet<T> implements Resource {
  /**
   * Pins the serialization id that ObjectInputStream checks when a saved set is read back.
   */
  private static final long serialVersionUID = -5020760707405773659L;

  public ResourceHashSet() {
  }

  public ResourceHashSet(Collection<? extends T> c) {
    super(c);
  }

  public ResourceHashSet(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
  }

  public ResourceHashSet(int initialCapacity) {
    super(initialCapacity);
  }

  @Override
  public int hash() {
    int hash = 0;
    Iterator<T> iterator = iterator();
    while (iterator.hasNext()) {
      hash = hash * 31 + iterator.next().hashCode();
    }
    return hash;
  }

}
