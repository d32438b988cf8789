/*
 * Immutable protobuf message of four strings that describe a package: its name, a tag key, a
 * category key and a type. It is made only through NIPackage$Builder. equals compares all four
 * fields, and hashCode combines them and caches the result in the base class field.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NIPackage extends Message
{
  /**
   * Empty-string defaults are constants only; the constructor keeps unset fields as null, not "".
   */
  public static final String DEFAULT_CATEGORY_KEY = "";
  public static final String DEFAULT_PACKAGE_NAME = "";
  public static final String DEFAULT_TAG_KEY = "";
  public static final String DEFAULT_TYPE = "";

  /**
   * The wire tags run package_name 1, tag_key 2, category_key 3 and type 4, which is not the
   * declaration order.
   */
  @ProtoField(tag=3, type=Message.Datatype.STRING)
  public final String category_key;

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String package_name;

  @ProtoField(tag=2, type=Message.Datatype.STRING)
  public final String tag_key;

  @ProtoField(tag=4, type=Message.Datatype.STRING)
  public final String type;

  /**
   * Package-private, so instances come from the builder.
   */
  NIPackage(NIPackage$Builder builder)
  {
    super(builder);
    this.package_name = builder.package_name;
    this.tag_key = builder.tag_key;
    this.category_key = builder.category_key;
    this.type = builder.type;
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof NIPackage))
      return false;
    NIPackage that = (NIPackage)other;
    // Each of the four fields has to match, null matching null, for the messages to be equal.
    if ((!equals(this.package_name, that.package_name)) || (!equals(this.tag_key, that.tag_key)) || (!equals(this.category_key, that.category_key)) || (!equals(this.type, that.type)))
      return false;
    return true;
  }

  public int hashCode()
  {
    // the computed hash is cached in Message.hashCode; 0 means not yet computed
    int result = this.hashCode;
    // 0 marks an uncomputed hash. A message whose hash really is 0, such as one with every field
    // null, is hashed again on each call.
    if (result == 0)
    {
      int packageNameHash = this.package_name != null ? this.package_name.hashCode() : 0;
      int tagKeyHash = this.tag_key != null ? this.tag_key.hashCode() : 0;
      int categoryKeyHash = this.category_key != null ? this.category_key.hashCode() : 0;
      // Null fields count as 0. If package_name is "a" (hash 97) and the others are null, partial
      // is 37*37*37*97 = 4913341. Setting type to "b" (hash 98) would then give 4913439.
      int partial = 37 * (37 * (37 * packageNameHash + tagKeyHash) + categoryKeyHash);
      result = partial + (this.type != null ? this.type.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
}
