package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.logv3.model.packages.DownloadPackage;
import com.brarofen.logv3.model.packages.ViewLogPackage;

import java.io.File;

/**
 * What to download and how to show it, as DownloadInfoFactory turns it into a DownloadInfo.
 * Built with Builder.
 */
public class DownloadRequest {
  public DownloadRequestParam.Type type;
  public String url;
  public String title;
  public String icon;
  public ContentTypeEnum.ContentType contentType;
  /** The key the download is found by; the file name when empty. */
  public String contentKey;
  public String packageName;
  public String fileName;
  public String filePath;
  public boolean hidden;
  public String category;
  public String downloadUrlV1;
  public String mimeType;
  public String md5;
  public String signature;
  public long totalBytes;
  public int versionCode;
  public boolean selected = true;
  public boolean wifiOnly;
  public boolean resumable = true;
  public DownloadPackage.VerifyType verifyType = DownloadPackage.VerifyType.NONE;
  public ViewLogPackage viewLogPackage;

  public static class Builder {
    private final DownloadRequest request = new DownloadRequest();

    public Builder setType(DownloadRequestParam.Type type) {
      request.type = type;
      return this;
    }

    public Builder setUrl(String url) {
      request.url = url;
      return this;
    }

    public Builder setTitle(String title) {
      request.title = title;
      return this;
    }

    public Builder setContentType(ContentTypeEnum.ContentType contentType) {
      request.contentType = contentType;
      return this;
    }

    public Builder setIdentity(String identity) {
      request.contentKey = identity;
      return this;
    }

    public Builder setPackageName(String packageName) {
      request.packageName = packageName;
      return this;
    }

    /**
     * The file to save to; without it the download goes to a new file in the download folder.
     */
    public Builder setFilePath(String filePath) {
      request.filePath = filePath;
      return this;
    }

    /**
     * Invisible downloads are hidden from download lists.
     */
    public Builder setVisible(boolean visible) {
      request.hidden = !visible;
      return this;
    }

    /**
     * The file name defaults to the last segment of the file path, else of the URL.
     */
    public DownloadRequest build() {
      if (TextUtils.isEmpty(request.fileName)) {
        if (!TextUtils.isEmpty(request.filePath)) {
          request.fileName = new File(request.filePath).getName();
        } else if (!TextUtils.isEmpty(request.url)) {
          request.fileName = Uri.parse(request.url).getLastPathSegment();
        }
      }
      return request;
    }
  }
}
