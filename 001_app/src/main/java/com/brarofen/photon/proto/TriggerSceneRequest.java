/*
 * Request message bundling a Trigger with the UserContext it fired in. Both fields are marked
 * REQUIRED, and build() calls checkRequiredFields before constructing the message.
 */
package com.brarofen.photon.proto;

import com.squareup.wire.Message;

import o.u14fc;

public final class TriggerSceneRequest extends Message {
  @u14fc(ˊ = 1, ˎ = Label.REQUIRED)
  public final Trigger trigger;

  @u14fc(ˊ = 2, ˎ = Label.REQUIRED)
  public final UserContext user_context;

  /**
   * Holds references to the builder's Trigger and UserContext; later builder changes do not reach
   * an already built request.
   */
  private TriggerSceneRequest(Builder builder) {
    super(builder);
    this.trigger = builder.trigger;
    this.user_context = builder.user_context;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TriggerSceneRequest)) return false;
    TriggerSceneRequest other = (TriggerSceneRequest) o;
    return equals(trigger, other.trigger)
        && equals(user_context, other.user_context);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // A request with both fields null hashes to 0 and is recomputed on each call; otherwise the
    // trigger hash is multiplied by 37 and the context hash is added.
    if (result == 0) {
      result = trigger != null ? trigger.hashCode() : 0;
      result = result * 37 + (user_context != null ? user_context.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<TriggerSceneRequest> {
    public Trigger trigger;

    public UserContext user_context;

    public Builder() {
    }

    public Builder(TriggerSceneRequest message) {
      super(message);
      // A null message leaves both fields unset, so build() must be given them through the
      // setters.
      if (message == null) return;
      this.trigger = message.trigger;
      this.user_context = message.user_context;
    }

    public Builder trigger(Trigger trigger) {
      this.trigger = trigger;
      return this;
    }

    public Builder user_context(UserContext user_context) {
      this.user_context = user_context;
      return this;
    }

    @Override
    public TriggerSceneRequest build() {
      // Runs before the constructor, so a request is never created from a builder that failed this
      // check.
      checkRequiredFields();
      return new TriggerSceneRequest(this);
    }
  }
}
