/*
 * Orders shortcuts by label key for the sort in LoadShortcutsTask.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.Comparator;

class ShortcutComparator
  implements Comparator
{
  final LoadShortcutsTask owner;

  ShortcutComparator(LoadShortcutsTask owner)
  {
    this.owner = owner;
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareByLabel((Shortcut)o1, (Shortcut)o2);
  }

  // shortcuts without a label key sort last
  public int compareByLabel(Shortcut first, Shortcut second)
  {
    String str1 = first.labelKey;
    String str2 = second.labelKey;
    // TextUtils.isEmpty also treats a null key as empty.
    if ((TextUtils.isEmpty(str1)) && (TextUtils.isEmpty(str2)))
      return 0;
    if (TextUtils.isEmpty(str1))
      return 1;
    if (TextUtils.isEmpty(str2))
      return -1;
    // String.compareTo is case-sensitive by UTF-16 value, so "Zoo" sorts before "apple" and digits
    // sort before upper-case letters.
    return str1.compareTo(str2);
  }
}
