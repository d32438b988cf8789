/*
 * Keeps integer counts in a map: a new key gets initial, an existing key is shifted by diff.
 */
package com.brarofen.nerkit.util;

import java.util.Map;

public class MapUtils {
  public static <K> int putOrAdjust(Map<K, Integer> map, K key, int diff, int initial) {
    if (map.containsKey(key)) {
      return map.put(key, map.get(key) + diff);
    } else {
      map.put(key, initial);
      return initial;
    }
  }

}
