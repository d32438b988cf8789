/*
 * Orders files newest first by modification time, casting the raw Comparator arguments to File.
 */
package app.core;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator implements Comparator {
  @Override
  public int compare(Object lhs, Object rhs) {
    return compareByModified((File) lhs, (File) rhs);
  }

  public int compareByModified(File lhs, File rhs) {
    // Returns positive when lhs is older, so older files sort after newer ones.
    if (lhs.lastModified() < rhs.lastModified()) {
      return 1;
    } else if (lhs.lastModified() > rhs.lastModified()) {
      return -1;
    } else {
      return 0;
    }
  }
}
