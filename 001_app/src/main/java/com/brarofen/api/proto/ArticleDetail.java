package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Article detail: author and publishing date.
 */
public final class ArticleDetail extends Message {

  public static final Long DEFAULT_PUBLISHED_DATE = 0L;

  @ProtoField(tag = 1)
  public final Author author;

  @ProtoField(tag = 2, type = Datatype.INT64)
  public final Long published_date;

  private ArticleDetail(Builder builder) {
    super(builder);
    this.author = builder.author;
    this.published_date = builder.published_date;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ArticleDetail)) return false;
    ArticleDetail o = (ArticleDetail) other;
    return equals(author, o.author)
        && equals(published_date, o.published_date);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (author != null ? author.hashCode() : 0);
      result = result * 37 + (published_date != null ? published_date.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<ArticleDetail> {

    public Author author;
    public Long published_date;

    public Builder() {
    }

    public Builder(ArticleDetail message) {
      super(message);
      if (message == null) return;
      this.author = message.author;
      this.published_date = message.published_date;
    }

    public Builder author(Author author) {
      this.author = author;
      return this;
    }

    public Builder published_date(Long published_date) {
      this.published_date = published_date;
      return this;
    }

    @Override
    public ArticleDetail build() {
      return new ArticleDetail(this);
    }
  }
}
