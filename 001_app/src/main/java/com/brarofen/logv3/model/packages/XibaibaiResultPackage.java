/*
 * Wire protobuf message that holds a single optional string id at tag 1; it is created through its
 * Builder, is equal to another when the ids match, and caches its hash in the inherited field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoField;

public final class XibaibaiResultPackage extends Message {

  public static final String DEFAULT_ID = "";

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String id;

  private XibaibaiResultPackage(Builder builder) {
    super(builder);
    this.id = builder.id;
  }

  @Override
  public boolean equals(Object obj) {
    if(obj == this) {
      return true;
    }

    if(!(obj instanceof XibaibaiResultPackage)) {
      return false;
    }

    XibaibaiResultPackage xrp = (XibaibaiResultPackage) obj;

    return equals(id, xrp.id);
  }

  @Override
  public int hashCode() {
    int hashCode = this.hashCode;

    if(hashCode == 0) {
      // A null id hashes to 0, which is also the not-yet-computed marker, so in that case the hash
      // is recomputed on each call.
      hashCode = (id != null ? id.hashCode() : 0);
      this.hashCode = hashCode;
    }

    return hashCode;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<XibaibaiResultPackage> {

    public String id;

    public Builder() {
      super();
    }

    public Builder(XibaibaiResultPackage xrp) {
      super(xrp);

      // A null source gives an empty builder whose id stays null.
      if(xrp == null) {
        return;
      }

      this.id = xrp.id;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public XibaibaiResultPackage build() {
      return new XibaibaiResultPackage(this);
    }

  }

}
