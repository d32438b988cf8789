package com.brarofen.api.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The server's answer to a scene or list request: status 0 means success, entity holds the
 * returned entities, and has_more tells a paged list whether another page follows.
 */
public final class HttpResponse extends Message {

  public static final Integer DEFAULT_STATUS = 0;
  public static final List<Entity> DEFAULT_ENTITY = Collections.emptyList();
  public static final Boolean DEFAULT_HAS_MORE = false;

  @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
  public final Integer status;

  @ProtoField(tag = 2, label = Label.REPEATED)
  public final List<Entity> entity;

  @ProtoField(tag = 3, type = Datatype.BOOL)
  public final Boolean has_more;

  private HttpResponse(Builder builder) {
    super(builder);
    this.status = builder.status;
    this.entity = immutableCopyOf(builder.entity);
    this.has_more = builder.has_more;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HttpResponse)) return false;
    HttpResponse o = (HttpResponse) other;
    return equals(status, o.status)
        && equals(entity, o.entity)
        && equals(has_more, o.has_more);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (status != null ? status.hashCode() : 0);
      result = result * 37 + (entity != null ? entity.hashCode() : 1);
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<HttpResponse> {

    public Integer status;
    public List<Entity> entity;
    public Boolean has_more;

    public Builder() {
    }

    public Builder(HttpResponse message) {
      super(message);
      if (message == null) return;
      this.status = message.status;
      this.entity = copyOf(message.entity);
      this.has_more = message.has_more;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder entity(List<Entity> entity) {
      this.entity = checkForNulls(entity);
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    @Override
    public HttpResponse build() {
      checkRequiredFields();
      return new HttpResponse(this);
    }
  }
}
