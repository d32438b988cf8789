/*
 * Builds FastCleanPackage messages with fluent setters, or starts from an existing message and
 * copies its seven fields. build() passes this builder to the message's package-private
 * constructor, which copies every field as it stands. No field is checked or given a default, so
 * any field never set reaches the message as null.
 */
package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

public final class FastCleanPackage$Builder extends Message.Builder<FastCleanPackage>
{
  public FastCleanPackage$Action action;
  public Long deep_size;
  public Long duration;
  public Long normal_size;
  public FastCleanPackage$ObjectType object;
  public FastCleanPackage$Source source;
  public FastCleanPackage$Type type;

  public FastCleanPackage$Builder()
  {
  }

  /**
   * Seeds a builder from an existing message so that a caller can change a few fields and build a
   * new message.
   */
  public FastCleanPackage$Builder(FastCleanPackage message)
  {
    super(message);
    // A null message gives an empty builder; every field stays null.
    if (message == null)
      return;
    this.action = message.action;
    this.source = message.source;
    this.object = message.object;
    this.type = message.type;
    this.duration = message.duration;
    this.normal_size = message.normal_size;
    this.deep_size = message.deep_size;
  }

  /**
   * Builders can be reused: later setter calls do not change messages that were already built.
   */
  public FastCleanPackage build()
  {
    return new FastCleanPackage(this);
  }

  /**
   * Every setter returns this, so calls can be chained, and any setter accepts null to clear its
   * field.
   */
  public FastCleanPackage$Builder action(FastCleanPackage$Action value)
  {
    this.action = value;
    return this;
  }

  public FastCleanPackage$Builder source(FastCleanPackage$Source value)
  {
    this.source = value;
    return this;
  }

  public FastCleanPackage$Builder object(FastCleanPackage$ObjectType value)
  {
    this.object = value;
    return this;
  }

  public FastCleanPackage$Builder type(FastCleanPackage$Type value)
  {
    this.type = value;
    return this;
  }

  public FastCleanPackage$Builder deep_size(Long value)
  {
    this.deep_size = value;
    return this;
  }

  public FastCleanPackage$Builder duration(Long value)
  {
    this.duration = value;
    return this;
  }

  public FastCleanPackage$Builder normal_size(Long value)
  {
    this.normal_size = value;
    return this;
  }
}
