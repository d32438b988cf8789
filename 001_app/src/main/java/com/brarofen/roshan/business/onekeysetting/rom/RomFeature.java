/*
 * Tests one device property against an expected value. matched resolves key to a live Build field,
 * to the SDK level as text, or to a "ro."-prefixed property read through DeviceCompat. It then
 * applies condition: a case-insensitive substring test for "any", exact equality for "equal", or a
 * version comparison for "ge" and "lt". Each step is written to EventLogger.
 */
package com.brarofen.roshan.business.onekeysetting.rom;

import android.os.Build;
import android.text.TextUtils;

import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.base.model.ComparableVersion;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.EventLogger;

/**
 * 对应每一种ROM下每一项具体的属性类(类似conditions)
 */
public class RomFeature implements Serializable {

  private static final long serialVersionUID = -5974911308870213240L;

  private static final String TAG = "RomFeature";

  private static final String CONDITION_ANY = "any";
  private static final String CONDITION_EQUAL = "equal";
  private static final String CONDITION_GE = "ge";
  private static final String CONDITION_LT = "lt";

  private static final String KEY_SDK = "SDK";
  private static final String KEY_DISPLAY = "DISPLAY";
  private static final String KEY_DEVICE = "DEVICE";
  private static final String KEY_MANUFACTURER = "MANUFACTURER";
  private static final String KEY_PRODUCT = "PRODUCT";
  private static final String KEY_MODEL = "MODEL";
  private static final String KEY_BRAND = "BRAND";

  /**
   * Finds the first run of one to four dot-separated digit groups, so "V12.5.3 beta" becomes
   * "12.5.3" before the version comparison.
   */
  private static final Pattern pattern = Pattern.compile("(\\d+)(\\.(\\d+))?(\\.(\\d+))?(\\.(\\d+))?");

  public final String key;
  public final String value;
  public final String condition;

  public RomFeature(String key, String value, String condition) {
    this.key = key;
    this.value = value;
    this.condition = condition;
  }

  /**
   * Unknown keys that do not start with "ro." yield null, which matched treats as no match.
   */
  private String getRealKey() {

    switch (key) {

      case KEY_DISPLAY:
        return Build.DISPLAY;
      case KEY_DEVICE:
        return Build.DEVICE;
      case KEY_MANUFACTURER:
        return Build.MANUFACTURER;
      case KEY_PRODUCT:
        return Build.PRODUCT;
      case KEY_MODEL:
        return Build.MODEL;
      case KEY_BRAND:
        return Build.BRAND;
      case KEY_SDK:
        return Build.VERSION.SDK_INT + "";
      default:
        if (key.startsWith("ro.")) {
          return DeviceCompat.getProperty(key);
        }
        break;
    }

    return null;
  }

  public boolean matched() {

    final String readKey = getRealKey();

    EventLogger.logEvent(TAG, "Value of " + key + " is: " + readKey);

    // A missing or empty device value fails every condition, including "any".
    if (TextUtils.isEmpty(readKey)) {
      return false;
    }

    EventLogger.logEvent(TAG, "Check match of " + key + ", key: " + readKey + " , value: " + value);

    switch (condition) {

      case CONDITION_ANY: {
        // The test ignores case, so a device value "FooBar" matches the value "bar".
        return readKey.toLowerCase().contains(value.toLowerCase());
      }

      case CONDITION_EQUAL: {
        return readKey.equals(value);
      }

      case CONDITION_GE:
      case CONDITION_LT:
        return checkVersionMatch(condition, readKey, value);

      default:
        break;
    }

    return false;
  }

  private static boolean checkVersionMatch(
      final String condition, final String key, final String value) {

    final String[] keySplit = key.split("\\.");
    final String[] valueSplit = value.split("\\.");

    EventLogger.logEvent(TAG, key + "'s split length: " + keySplit.length);
    EventLogger.logEvent(TAG, value + "'s split length: " + valueSplit.length);

    // Rejects only when the part counts differ and one side has no dot. For example, "10" against
    // "9.0" fails here, while "10.1" against "9.0.2" goes on to the comparison.
    if ((keySplit.length != valueSplit.length)
        && (keySplit.length == 1 || valueSplit.length == 1)) {
      return false;
    }

    // If the pattern finds no digits, the raw string is compared unchanged.
    String afterKey = key;
    Matcher matcherKey = pattern.matcher(key);

    if (matcherKey.find()) {
      afterKey = matcherKey.group();
    }

    String afterValue = value;
    Matcher matcherValue = pattern.matcher(value);

    if (matcherValue.find()) {
      afterValue = matcherValue.group();
    }

    ComparableVersion cvKey = new ComparableVersion(afterKey);
    ComparableVersion cvValue = new ComparableVersion(afterValue);

    int result = cvKey.compareTo(cvValue);

    EventLogger.logEvent(TAG, "compare " + afterKey + " with " + afterValue + " , result: " + result);

    // result orders the device version against the expected one; "ge" passes at zero or above, and
    // "lt" passes only below zero.
    switch (condition) {

      case CONDITION_GE: {
        return result >= 0;
      }

      case CONDITION_LT: {
        return result < 0;
      }

      default:
        break;
    }

    return false;
  }
}
