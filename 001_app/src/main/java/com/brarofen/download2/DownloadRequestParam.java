/*
 * Holds the settings of one download request in public mutable fields and makes independent copies
 * of them, with clone and copy giving the same result.
 */
package com.brarofen.download2;

import com.brarofen.logv3.model.packages.DownloadPackage;

import java.util.HashMap;
import java.util.Map;

public class DownloadRequestParam {

  public static enum Type {
    COMMON,
    APP,
    PLAY_EXP,
    GAME_PACKET,
    APPV2;
  }
  public Type type;
  public String fileName;
  public String filePath;
  public String md5;
  public String signature;
  public DownloadPackage.VerifyType verifyType = DownloadPackage.VerifyType.NONE;
  public String url;
  public Map<String, String> extraParams = new HashMap<String, String>();

  @Override
  public Object clone() {
    // Builds a fresh object through copy instead of Object's clone, so the extra params map is not
    // shared.
    return copy();
  }

  public DownloadRequestParam copy() {
    DownloadRequestParam param = new DownloadRequestParam();
    param.type = this.type;
    param.fileName = this.fileName;
    param.filePath = this.filePath;
    param.md5 = this.md5;
    param.signature = this.signature;
    param.verifyType = this.verifyType;
    param.url = this.url;
    // A new map is made so later edits to one request's extra params do not reach the other.
    param.extraParams = new HashMap<String, String>(this.extraParams);
    return param;
  }
}
