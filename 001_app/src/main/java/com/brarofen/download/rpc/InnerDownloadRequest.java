/*
 * An immutable download request whose fields are copied one-for-one from a Builder. The verify
 * type is the exception: it is translated from this class's nested enum to
 * DownloadConstants.VerifyType by matching names. The Builder requires a key and resource type,
 * and defaults the namespace to "downloadmanager", both sizes to -1 and resumable to true.
 */
package com.brarofen.download.rpc;

public class InnerDownloadRequest
{
  public final boolean visible;
  public final String title;
  public final String url;
  public final String filePath;
  public final long expectedSize;
  public final DownloadConstants.ResourceType resourceType;
  public final String key;
  public final String namespace;
  public final String referer;
  public final long rangeStart;
  public final long rangeEnd;
  public final String mimeType;
  public final String cookies;
  public final boolean resumable;
  public final String[] headers;
  public final String description;
  public final String fileName;
  public final long fileSize;
  public final DownloadConstants.VerifyType verifyType;
  public final String verifyValue;

  /**
   * The byte argument is ignored. It only gives this public constructor a different signature from
   * the private one it delegates to.
   */
  public InnerDownloadRequest(Builder builder, byte ignored)
  {
    this(builder);
  }

  private InnerDownloadRequest(Builder builder)
  {
    this.visible = builder.visible;
    this.title = builder.title;
    this.url = builder.url;
    this.filePath = builder.filePath;

    this.expectedSize = builder.expectedSize;
    this.resourceType = builder.resourceType;
    this.key = builder.key;
    this.namespace = builder.namespace;
    this.referer = builder.referer;
    this.rangeStart = builder.rangeStart;
    this.rangeEnd = builder.rangeEnd;
    this.mimeType = builder.mimeType;
    this.cookies = builder.cookies;
    this.resumable = builder.resumable;
    // The builder's array is stored as-is, so later changes to it are visible through this
    // request.
    this.headers = builder.headers;
    this.description = builder.description;
    this.fileName = builder.fileName;
    this.fileSize = builder.fileSize;
    // A null verify type stays null, and MD5 and PF5 map to the same-named constants. The default
    // branch lets the compiler see the final field assigned on every path.
    if (builder.verifyType != null)
      switch (builder.verifyType)
      {
      case MD5:
        this.verifyType = DownloadConstants.VerifyType.MD5;
        break;
      case PF5:
        this.verifyType = DownloadConstants.VerifyType.PF5;
        break;
      default:
        this.verifyType = null;
      }
    else
      this.verifyType = null;
    this.verifyValue = builder.verifyValue;
  }

  /**
   * A separate enum from DownloadConstants.VerifyType with the same constant names. The Builder
   * stores this one.
   */
  public static enum VerifyType
  {
    MD5,
    PF5
  }

  public static final class Builder
  {
    public final String key;
    public String url;
    public boolean visible;
    private String title;
    private String namespace = "downloadmanager";
    public String filePath;
    public String fileName;
    /**
     * Defaults to -1 when no value is set, as fileSize does.
     */
    private long expectedSize = -1L;
    private DownloadConstants.ResourceType resourceType = DownloadConstants.ResourceType.UNKNOWN;
    public String description;
    private String mimeType;
    private String referer;
    private long rangeStart;
    private long rangeEnd;
    private String cookies;
    public boolean resumable = true;
    private String[] headers;
    private long fileSize = -1L;
    private VerifyType verifyType;
    private String verifyValue;

    public Builder(String key, DownloadConstants.ResourceType resourceType)
    {
      // Checked only when assertions are enabled; otherwise a null key is accepted. The
      // resourceType argument replaces the UNKNOWN default even if it is null.
      assert (key != null);
      this.key = key;
      this.resourceType = resourceType;
    }
  }
}
