package com.brarofen.roshan.base.model;

/**
 * A version string compared part by part: "4.5.4" splits at dots and dashes into 4, 5, 4. Number
 * parts compare as numbers, so "4.10" is above "4.9"; a missing part counts as 0, so "5" equals
 * "5.0"; a number part is above a text part, and text parts compare ignoring case.
 */
public class ComparableVersion implements Comparable<ComparableVersion> {

  private final String version;
  private final String[] parts;

  public ComparableVersion(String version) {
    this.version = version == null ? "" : version.trim();
    this.parts = this.version.isEmpty() ? new String[0] : this.version.split("[.\\-_]");
  }

  @Override
  public int compareTo(ComparableVersion other) {
    int length = Math.max(parts.length, other.parts.length);
    for (int i = 0; i < length; i++) {
      String a = i < parts.length ? parts[i] : "0";
      String b = i < other.parts.length ? other.parts[i] : "0";
      int result = comparePart(a, b);
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }

  private static int comparePart(String a, String b) {
    boolean aNumber = isNumber(a);
    boolean bNumber = isNumber(b);
    if (aNumber && bNumber) {
      return Long.compare(Long.parseLong(a), Long.parseLong(b));
    }
    if (aNumber != bNumber) {
      return aNumber ? 1 : -1;
    }
    return a.compareToIgnoreCase(b);
  }

  private static boolean isNumber(String part) {
    if (part.isEmpty() || part.length() > 18) {
      return false;
    }
    for (int i = 0; i < part.length(); i++) {
      if (!Character.isDigit(part.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ComparableVersion && compareTo((ComparableVersion) o) == 0;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    int last = parts.length;
    // Trailing zero parts do not count, so equal versions hash alike.
    while (last > 0 && isNumber(parts[last - 1]) && Long.parseLong(parts[last - 1]) == 0) {
      last--;
    }
    for (int i = 0; i < last; i++) {
      hash = hash * 31 + (isNumber(parts[i]) ? Long.valueOf(parts[i]).hashCode() : parts[i].toLowerCase().hashCode());
    }
    return hash;
  }

  @Override
  public String toString() {
    return version;
  }
}
