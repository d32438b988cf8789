/*
 * Gives getTopPackages its descending-by-value ordering of weight entries; compare casts its raw
 * arguments and delegates to compareByWeightDesc.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;

final class PackageWeightComparator implements Comparator {
  @Override
  public int compare(Object record1,Object record2) {
      return compareByWeightDesc((Map.Entry<String, Integer>) record1,
              (Map.Entry<String, Integer>)record2);
  }
  public int compareByWeightDesc(Map.Entry<String, Integer> record1,
          Map.Entry<String, Integer> record2) {
      return record2.getValue() - record1.getValue();
  }
}
