package app.core;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Keys that sort and group app labels: the label trimmed and upper-cased, with a Chinese first
 * character spelled in pinyin, so "微信" gives "WEI信" and falls under W like "WhatsApp".
 */
public final class PackageKeys {

  private static Transliterator hanToLatin;

  private PackageKeys() {
  }

  /**
   * Null for a null or blank label.
   */
  public static String createLabelKey(String label) {
    if (TextUtils.isEmpty(label) || label.trim().isEmpty()) {
      return null;
    }
    String key = label.trim();
    if (Character.UnicodeScript.of(key.codePointAt(0)) == Character.UnicodeScript.HAN) {
      int first = Character.charCount(key.codePointAt(0));
      key = toLatin(key.substring(0, first)).trim() + key.substring(first);
    }
    return key.toUpperCase(Locale.ROOT);
  }

  private static synchronized String toLatin(String han) {
    if (hanToLatin == null) {
      hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
    }
    return hanToLatin.transliterate(han);
  }
}
