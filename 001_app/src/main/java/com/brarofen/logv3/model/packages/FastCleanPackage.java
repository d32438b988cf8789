/*
 * Immutable protobuf message for one fast-clean event: the action, its source, the object type and
 * the clean type, plus a duration and two sizes. Instances come only from
 * FastCleanPackage$Builder, whose fields the constructor copies as they are. equals and hashCode
 * both cover all seven fields, and hashCode caches its result in the base class.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FastCleanPackage extends Message
{
  /**
   * Defaults for unset fields, kept apart from the instance fields: the constructor does not apply
   * them, so an unset field stays null.
   */
  public static final FastCleanPackage$Action DEFAULT_ACTION;
  public static final Long DEFAULT_DEEP_SIZE;
  public static final Long DEFAULT_DURATION;
  public static final Long DEFAULT_NORMAL_SIZE;
  public static final FastCleanPackage$ObjectType DEFAULT_OBJECT;
  public static final FastCleanPackage$Source DEFAULT_SOURCE;
  public static final FastCleanPackage$Type DEFAULT_TYPE;

  /**
   * The tags fix the wire order (action 1 through deep_size 7), which differs from the order in
   * which the fields are declared here.
   */
  @ProtoField(tag=1, type=Message.Datatype.ENUM)
  public final FastCleanPackage$Action action;

  @ProtoField(tag=7, type=Message.Datatype.INT64)
  public final Long deep_size;

  @ProtoField(tag=5, type=Message.Datatype.INT64)
  public final Long duration;

  @ProtoField(tag=6, type=Message.Datatype.INT64)
  public final Long normal_size;

  @ProtoField(tag=3, type=Message.Datatype.ENUM)
  public final FastCleanPackage$ObjectType object;

  @ProtoField(tag=2, type=Message.Datatype.ENUM)
  public final FastCleanPackage$Source source;

  @ProtoField(tag=4, type=Message.Datatype.ENUM)
  public final FastCleanPackage$Type type;

  /**
   * Each enum default is its first constant, and each numeric default is zero.
   */
  static
  {
    DEFAULT_ACTION = FastCleanPackage$Action.SCAN;
    DEFAULT_SOURCE = FastCleanPackage$Source.INITIATIVE;
    DEFAULT_OBJECT = FastCleanPackage$ObjectType.OBJ_NORMAL;
    DEFAULT_TYPE = FastCleanPackage$Type.FRONT;
    DEFAULT_DURATION = Long.valueOf(0L);
    DEFAULT_NORMAL_SIZE = Long.valueOf(0L);
    DEFAULT_DEEP_SIZE = Long.valueOf(0L);
  }

  /**
   * Package-private, so building has to go through the builder.
   */
  FastCleanPackage(FastCleanPackage$Builder builder)
  {
    super(builder);
    this.action = builder.action;
    this.source = builder.source;
    this.object = builder.object;
    this.type = builder.type;
    this.duration = builder.duration;
    this.normal_size = builder.normal_size;
    this.deep_size = builder.deep_size;
  }

  public boolean equals(Object other)
  {
    if (other == this)
      return true;
    if (!(other instanceof FastCleanPackage))
      return false;
    FastCleanPackage that = (FastCleanPackage)other;
    // The message is equal only when all seven fields match, with null matching null.
    if ((!equals(this.action, that.action)) || (!equals(this.source, that.source)) || (!equals(this.object, that.object)) || (!equals(this.type, that.type)) || (!equals(this.duration, that.duration)) || (!equals(this.normal_size, that.normal_size)) || (!equals(this.deep_size, that.deep_size)))
      return false;
    return true;
  }

  /**
   * Hashing covers the same seven fields as equals, so equal messages get equal hashes.
   */
  public int hashCode()
  {
    // the computed hash is cached in Message.hashCode; 0 means not yet computed
    int result = this.hashCode;
    // A hash that works out to 0 cannot be told apart from "not computed". An all-null message
    // therefore hashes to 0 and is computed again on every call.
    if (result == 0)
    {
      int actionHash = this.action != null ? this.action.hashCode() : 0;
      int sourceHash = this.source != null ? this.source.hashCode() : 0;
      int objectHash = this.object != null ? this.object.hashCode() : 0;
      int typeHash = this.type != null ? this.type.hashCode() : 0;
      int durationHash = this.duration != null ? this.duration.hashCode() : 0;
      int normalSizeHash = this.normal_size != null ? this.normal_size.hashCode() : 0;
      // Null fields count as 0. With only deep_size set to 5, partial is 0 and the result is 5,
      // because Long.valueOf(5).hashCode() is 5.
      int partial = 37 * (37 * (37 * (37 * (37 * (37 * actionHash + sourceHash) + objectHash) + typeHash) + durationHash) + normalSizeHash);
      result = partial + (this.deep_size != null ? this.deep_size.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }
}
