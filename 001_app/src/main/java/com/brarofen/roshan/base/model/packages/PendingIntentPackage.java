/*
 * Immutable Wire message with three fields: an intent string, a creator package string and a
 * Boolean. Instances come only from the nested Builder, whose public fields are set through
 * chained setters and copied into the final fields by the private constructor when build() runs.
 * equals compares all three fields with the helper inherited from Message, and hashCode folds them
 * with multiplier 37 and caches the result in the inherited hashCode field.
 */
package com.brarofen.roshan.base.model.packages;

import com.squareup.wire.Message;

import o.ufb43;

public final class PendingIntentPackage extends Message {

  /**
   * build() never reads these defaults, so a field left unset on the Builder is null in the
   * message, not the default, and readers must handle null.
   */
  public static final String DEFAULT_INTENT = "";
  public static final String DEFAULT_CREATOR_PACKAGE = "";
  public static final Boolean DEFAULT_IS_ACTIVITY = false;

  @ufb43(ˊ = 1, ˋ = Message.Datatype.STRING)
  public final String intent;

  @ufb43(ˊ = 2, ˋ = Message.Datatype.STRING)
  public final String creator_package;

  @ufb43(ˊ = 3, ˋ = Message.Datatype.BOOL)
  public final Boolean is_activity;

  private PendingIntentPackage(Builder builder) {
    super(builder);
    this.intent = builder.intent;
    this.creator_package = builder.creator_package;
    this.is_activity = builder.is_activity;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PendingIntentPackage)) return false;
    PendingIntentPackage o = (PendingIntentPackage) other;
    return equals(intent, o.intent)
        && equals(creator_package, o.creator_package)
        && equals(is_activity, o.is_activity);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero means not computed yet; a message whose fields all hash to 0, such as all null, yields
    // 0 again and is recomputed on every call, which is still correct.
    if (result == 0) {
      result = intent != null ? intent.hashCode() : 0;
      result = result * 37 + (creator_package != null ? creator_package.hashCode() : 0);
      // Example: intent and creator_package null, is_activity true gives 0, then 0*37+0=0, then
      // 0*37+1231=1231, since Boolean.TRUE hashes to 1231.
      result = result * 37 + (is_activity != null ? is_activity.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PendingIntentPackage> {

    public String intent;
    public String creator_package;
    public Boolean is_activity;

    public Builder() {
      super();
    }

    public Builder(PendingIntentPackage message) {
      super(message);
      // A null source leaves every field null after super has run, the same as the no-argument
      // constructor.
      if (message == null) return;
      this.intent = message.intent;
      this.creator_package = message.creator_package;
      this.is_activity = message.is_activity;
    }

    public Builder intent(String intent) {
      this.intent = intent;
      return this;
    }

    public Builder creator_package(String creator_package) {
      this.creator_package = creator_package;
      return this;
    }

    public Builder is_activity(Boolean is_activity) {
      this.is_activity = is_activity;
      return this;
    }

    @Override
    public PendingIntentPackage build() {
      return new PendingIntentPackage(this);
    }
  }
}
