package com.brarofen.roshan.base.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The first items of a list, at most max of them. A null list gives an empty one.
 */
public final class ListLimiter {

  private ListLimiter() {
  }

  public static <T> List<T> limit(List<T> list, int max) {
    if (list == null) {
      return new ArrayList<T>();
    }
    return new ArrayList<T>(list.subList(0, Math.min(max, list.size())));
  }
}
