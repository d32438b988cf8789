/*
 * Orders usage entries by descending integer value by subtracting the first value from the second.
 */
package app.core;

import java.util.Comparator;
import java.util.Map;

final class UsageComparator implements Comparator<Map.Entry<String, Integer>> {

  @Override
  public int compare(Map.Entry<String, Integer> entry1, Map.Entry<String, Integer> entry2)
  {
    int i = entry2.getValue() - entry1.getValue();
    return i;
  }
}
