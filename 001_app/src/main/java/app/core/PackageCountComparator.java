/*
 * Orders map entries by integer value, largest first, by subtracting the first entry's value from
 * the second's; compare casts its raw Object arguments to Map.Entry.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;

final class PackageCountComparator implements Comparator {
  @Override
  public int compare(Object record1,Object record2) {
      return compareByCountDesc((Map.Entry<String, Integer>) record1,
              (Map.Entry<String, Integer>)record2);
  }
  public int compareByCountDesc(Map.Entry<String, Integer> record1,
          Map.Entry<String, Integer> record2) {
      return record2.getValue() - record1.getValue();
  }
}
