/*
 * Maps integer tags to constants of an enum implementing Ordered. The constants are sorted once;
 * lookup indexes directly when the tags run 1 to n, and otherwise binary-searches the recorded
 * tags.
 */
package app.core;

import java.util.Arrays;
import java.util.Comparator;

public final class EnumTagMap<E extends Ordered>
{
  private static final Comparator<Ordered> tagComparator = new OrderComparator();
  private final Class<E> enumClass;
  private final E[] constants;
  private final boolean contiguous;
  private final int[] tags;

  EnumTagMap(Class<E> enumClass)
  {
    this.enumClass = enumClass;
    this.constants = enumClass.getEnumConstants();
    Arrays.sort(this.constants, tagComparator);
    int i = this.constants.length;
    // Only the first and last tags are checked: three constants with orders 1 and 3 at the ends
    // take the direct path. An enum with no constants fails here on constants[0].
    if ((this.constants[0].getOrder() == 1) && (this.constants[(i - 1)].getOrder() == i))
    {
      this.contiguous = true;
      this.tags = null;
      return;
    }
    this.contiguous = false;
    this.tags = new int[i];
    for (int j = 0; ; j++)
    {
      if (j >= i)
        return;
      this.tags[j] = this.constants[j].getOrder();
    }
  }

  public static int tagOf(Ordered value)
  {
    return value.getOrder();
  }

  public final E fromTag(int tag)
  {
    // A missing tag gives an out-of-range index (tag 0 on the direct path gives -1, and
    // binarySearch returns a negative value), which is turned into IllegalArgumentException.
    int i = this.contiguous ? tag - 1 : Arrays.binarySearch(this.tags, tag);
    try
    {
      return this.constants[i];
    }
    catch (IndexOutOfBoundsException e)
    {
      throw new IllegalArgumentException("Unknown enum tag " + tag + " for " + this.enumClass.getCanonicalName());
    }
  }
}
