/*
 * Reads this package's version from the nerkit.version classpath resource once, at class load, and
 * compares major.minor.patch versions. getSince takes a class's @Since version and, for
 * VersionPropagate objects, the newer of that and the object's own getSince; maxVersion and
 * getMaxSince reduce such versions to the newest.
 */
package com.brarofen.nerkit.util;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.config.VersionPropagate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtils {
  static final String packageVersion;

  static {
    // Only the first line of the resource is kept as the version.
    try {
      InputStream is = VersionUtils.class.getClassLoader()
          .getResourceAsStream("nerkit.version");
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      packageVersion = reader.readLine();
      reader.close();
    } catch (IOException e) {
      throw new RuntimeException("nerkit.version is missing in classpath");
    }
  }

  static int[] getVersionNumbers(String version)  {
    // A trailing -suffix is accepted but dropped, so 1.2.3-beta compares equal to 1.2.3.
    Pattern pattern = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)(\\-(.+))?");
    Matcher matcher = pattern.matcher(version);
    if (!matcher.matches()) {
      throw new IllegalArgumentException("Unsupported version: " + version);
    }
    return new int[] {
      Integer.parseInt(matcher.group(1)),
      Integer.parseInt(matcher.group(2)),
      Integer.parseInt(matcher.group(3)),
    };
  }

  static boolean isNewer(String version, String referVersion) {
    int[] nums = getVersionNumbers(version);
    int[] referNums = getVersionNumbers(referVersion);
    // Compares from major down and stops at the first difference: 1.10.0 against 1.9.5 stops at 10
    // > 9 and is newer.
    for (int i = 0; i < nums.length; i++) {
      if (nums[i] != referNums[i])
        return nums[i] > referNums[i];
    }
    // Equal versions are not newer.
    return false;
  }

  public static String getPackageVersion() {
    return packageVersion;
  }

  public static boolean isNewer(String version) {
    return isNewer(version, getPackageVersion());
  }

  public static String maxVersion(String...versions) {
    if (versions.length == 0)
      return null;
    // Only a strictly newer version replaces the current one, so ties keep the earlier entry.
    String maxVersion = versions[0];
    for (String version : versions) {
      if (isNewer(version, maxVersion))
        maxVersion = version;
    }
    return maxVersion;
  }

  public static String getSince(Object object) {
    Since since = (Since) object.getClass().getAnnotation(Since.class);
    String version = since.version();
    if (VersionPropagate.class.isAssignableFrom(object.getClass())) {
      version = maxVersion(version, ((VersionPropagate) object).getSince());
    }
    return version;
  }

  public static String getMaxSince(List<?> objects) {
    String[] versions = new String[objects.size()];
    for (int i = 0; i < objects.size(); i++) {
      versions[i] = getSince(objects.get(i));
    }
    return maxVersion(versions);
  }

}
