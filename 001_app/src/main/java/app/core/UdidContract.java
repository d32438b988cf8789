/*
 * Defines the content URI for udid rows by appending the udid path segment to the provider's base
 * URI. BaseColumns supplies the _id column name.
 */
package app.core;

import android.net.Uri;
import android.provider.BaseColumns;

import com.brarofen.roshan.snaplock.provider.RSProvider;

public class UdidContract {

  public static class UdidColumns implements BaseColumns {

    public static final Uri CONTENT_URI;

    static {
      CONTENT_URI = RSProvider.CONTENT_URI
          .buildUpon()
          .appendPath("udid")
          .build();
    }
  }
}
