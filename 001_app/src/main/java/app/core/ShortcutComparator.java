package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.business.shortcut.data.Shortcut;

import java.util.Comparator;

class ShortcutComparator
  implements Comparator
{
  final LoadShortcutsTask owner;

  ShortcutComparator(LoadShortcutsTask paramLoadShortcutsTask)
  {
    this.owner = paramLoadShortcutsTask;
  }

  @Override
  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareByLabel((Shortcut)paramObject1, (Shortcut)paramObject2);
  }

  // shortcuts without a label key sort last
  public int compareByLabel(Shortcut paramShortcut1, Shortcut paramShortcut2)
  {
    String str1 = paramShortcut1.labelKey;
    String str2 = paramShortcut2.labelKey;
    // Two empty keys compare equal, so the stable Collections.sort keeps their order. Any other
    // pair is compared by case-sensitive String order.
    if ((TextUtils.isEmpty(str1)) && (TextUtils.isEmpty(str2)))
      return 0;
    if (TextUtils.isEmpty(str1))
      return 1;
    if (TextUtils.isEmpty(str2))
      return -1;
    return str1.compareTo(str2);
  }
}
