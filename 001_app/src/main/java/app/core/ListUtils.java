package app.core;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class ListUtils {

  private ListUtils() {
  }

  /**
   * True for a null or empty collection.
   */
  public static boolean isEmpty(Collection<?> collection) {
    return collection == null || collection.isEmpty();
  }
}
