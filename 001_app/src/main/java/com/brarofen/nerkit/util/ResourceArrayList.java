/*
 * An ArrayList usable as a Resource, whose hash folds element hash codes in list order, so the
 * same elements reordered usually hash differently.
 */
package com.brarofen.nerkit.util;

import com.brarofen.nerkit.config.Resource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ResourceArrayList<T> extends ArrayList<T> implements Resource {
  public ResourceArrayList(int initialCapacity) {
    super(initialCapacity);
  }

  public ResourceArrayList() {
  }

  public ResourceArrayList(Collection<? extends T> c) {
    super(c);
  }

  @Override
  public int hash() {
    int hash = 0;
    Iterator<T> iterator = iterator();
    while (iterator.hasNext()) {
      // For element hashes 1 then 2: 0*31+1=1, then 1*31+2=33.
      hash = hash * 31 + iterator.next().hashCode();
    }
    return hash;
  }
}
