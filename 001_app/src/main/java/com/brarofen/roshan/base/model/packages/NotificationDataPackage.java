/*
 * Carries one notification as a Wire protobuf message: a title, a repeated list of content lines,
 * a sub text, a time and a package name under tags 1 to 5. A Builder gathers the values, and
 * build() hands it to the private constructor. The constructor takes the four scalars directly and
 * passes the line list through immutableCopyOf. equals and hashCode cover all five fields in
 * declaration order, and the hash is cached in the inherited hashCode field.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;

import java.util.Collections;
import java.util.List;

import com.squareup.wire.ProtoField;

/**
 * 通知数据
 */
public final class NotificationDataPackage extends Message {

  /**
   * These are fallback values that the constructor does not apply, so unset scalar fields remain
   * null in the built message.
   */
  public static final String DEFAULT_PACKAGENAME = "";
  public static final String DEFAULT_SUBTEXT = "";
  public static final String DEFAULT_TITLE = "";
  public static final List<String> DEFAULT_CONTENTLINES = Collections.emptyList();
  public static final Long DEFAULT_TIME = 0L;

  /**
   * 标题
   */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String title;

  /**
   * 通知的内容列表
   */
  @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
  public final List<String> contentLines;

  /**
   * The extra text under tag 3 is stored and compared like title, with no length or content check.
   */
  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String subText;

  /**
   * 时间
   */
  @ProtoField(tag = 4, type = Datatype.INT64)
  public final Long time;

  /**
   * 包名
   */
  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String packageName;

  private NotificationDataPackage(Builder builder) {
    super(builder);
    this.title = builder.title;
    // This is the only field routed through immutableCopyOf; the other four are taken from the
    // builder by reference.
    this.contentLines = immutableCopyOf(builder.contentLines);
    this.subText = builder.subText;
    this.time = builder.time;
    this.packageName = builder.packageName;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NotificationDataPackage)) return false;
    NotificationDataPackage o = (NotificationDataPackage) other;
    // Lists are compared element by element in order, so the same lines in another order make two
    // messages unequal.
    return equals(title, o.title)
        && equals(contentLines, o.contentLines)
        && equals(subText, o.subText)
        && equals(time, o.time)
        && equals(packageName, o.packageName);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = title != null ? title.hashCode() : 0;
      // Unlike the scalars, a null list adds 1 rather than 0. With every field null, the steps
      // give 1, 37, 1369 and 50653, so the hash is nonzero and gets cached.
      result = result * 37 + (contentLines != null ? contentLines.hashCode() : 1);
      result = result * 37 + (subText != null ? subText.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (packageName != null ? packageName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<NotificationDataPackage> {
    public String title;
    public List<String> contentLines;
    public String subText;
    public Long time;
    public String packageName;

    public Builder() {
    }

    public Builder(NotificationDataPackage message) {
      super(message);
      // A null message returns here and leaves all five fields unset.
      if (message == null) return;
      this.title = message.title;
      this.contentLines = copyOf(message.contentLines);
      this.subText = message.subText;
      this.time = message.time;
      this.packageName = message.packageName;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder contentLines(List<String> contentLines) {
      // Only this setter applies checkForNulls to the list, so the public field can be assigned
      // without that check.
      this.contentLines = checkForNulls(contentLines);
      return this;
    }

    public Builder subText(String subText) {
      this.subText = subText;
      return this;
    }

    /**
     * The time is a 64-bit integer with no range check. 0L is only the declared default and is not
     * filled in when this setter is never called.
     */
    public Builder time(Long time) {
      this.time = time;
      return this;
    }

    public Builder packageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    @Override
    public NotificationDataPackage build() {
      return new NotificationDataPackage(this);
    }
  }
}
