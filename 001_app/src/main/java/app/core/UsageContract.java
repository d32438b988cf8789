/*
 * Defines content URIs for app usage records and app usage weights. Each URI appends one path
 * segment to the provider's base URI.
 */
package app.core;

import android.net.Uri;
import android.provider.BaseColumns;

import com.brarofen.roshan.snaplock.provider.RSProvider;

public class UsageContract {

  public static class AppUsageRecordColumns implements BaseColumns {

    public static final Uri CONTENT_URI;

    static {
      CONTENT_URI = RSProvider.CONTENT_URI
          .buildUpon()
          .appendPath("appUsageRecord")
          .build();
    }
  }

  /**
   * Both nested classes get the _id and _count column names from BaseColumns.
   */
  public static class AppUsageWeightColumns implements BaseColumns {

    public static final Uri CONTENT_URI;

    static {
      CONTENT_URI = RSProvider.CONTENT_URI
          .buildUpon()
          .appendPath("appUsageWeight")
          .build();
    }
  }
}
