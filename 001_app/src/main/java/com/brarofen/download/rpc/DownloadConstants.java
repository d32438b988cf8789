/*
 * Shared constants for the download provider: database and authority names taken from the provider
 * config, a user agent built from the Android release, device model and app version name, and the
 * content URI of the downloads table. It also holds enums for network type, pause reasons,
 * verification type and resource type.
 */
package com.brarofen.download.rpc;

import android.net.Uri;
import android.os.Build;

import com.brarofen.base.utils.SystemUtil;

import app.model.DownloadProviderConfig;

public final class DownloadConstants
{
  public static final String DATABASE_NAME = DownloadProviderConfig.DATABASE_NAME;
  public static final String AUTHORITY = DownloadProviderConfig.AUTHORITY;
  // User agent sent with download requests.
  public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; ExampleApp " + SystemUtil.getVersionName() + ") AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19";

  public static final class DownloadUris
  {
    public static final Uri CONTENT_URI = Uri.parse("content://" + DownloadConstants.AUTHORITY + "/downloads");
  }

  public static enum DownloadNetworkType
  {
    NO_NETWORK,
    MOBILE,
    WIFI,
    USB
  }

  /**
   * Each pause reason carries a fixed integer status (193, 196 or 197), which getStatus returns.
   */
  public static enum PauseReason
  {
    PAUSE_BY_APP(193),
    PAUSE_BY_WIFI(196),
    PAUSE_BY_MEDIA(197);

    private final int status;

    private PauseReason(int status)
    {
      this.status = status;
    }

    public final int getStatus()
    {
      return this.status;
    }
  }

  public static enum VerifyType
  {
    MD5,
    PF5
  }

  public static enum ResourceType
  {
    APP,
    MUSIC,
    VIDEO,
    IMAGE,
    EBOOK,
    COMIC,
    PATCH,
    MISC,
    UNKNOWN,
    DATA_PACKET,
    PLUGIN,
    VIDEO_YOUTUBE,
    WEB_CACHE,
    GPK,
    DPK
  }
}
