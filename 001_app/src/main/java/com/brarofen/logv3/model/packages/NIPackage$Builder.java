/*
 * Mutable builder for NIPackage with four string fields. You can start it empty or copy the fields
 * from an existing message, then change them through chained setters. build() hands the builder to
 * the NIPackage constructor as it stands, with no checks, so unset fields become null.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

public final class NIPackage$Builder extends Message.Builder<NIPackage>
{
  public String category_key;
  public String package_name;
  public String tag_key;
  public String type;

  public NIPackage$Builder()
  {
  }

  public NIPackage$Builder(NIPackage message)
  {
    super(message);
    // Passing null gives an empty builder.
    if (message == null)
      return;
    this.package_name = message.package_name;
    this.tag_key = message.tag_key;
    this.category_key = message.category_key;
    this.type = message.type;
  }

  public NIPackage build()
  {
    return new NIPackage(this);
  }

  /**
   * Each setter stores its value, null included, and returns this for chaining.
   */
  public NIPackage$Builder category_key(String value)
  {
    this.category_key = value;
    return this;
  }

  public NIPackage$Builder package_name(String value)
  {
    this.package_name = value;
    return this;
  }

  public NIPackage$Builder tag_key(String value)
  {
    this.tag_key = value;
    return this;
  }

  public NIPackage$Builder type(String value)
  {
    this.type = value;
    return this;
  }
}
