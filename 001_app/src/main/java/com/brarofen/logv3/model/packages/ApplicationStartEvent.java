package com.brarofen.logv3.model.packages;

import com.squareup.wire.Message;

import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Immutable Wire message for one application start: why the app (or the lock screen) started.
 */
public final class ApplicationStartEvent extends Message {

  public static final Reason DEFAULT_REASON = Reason.NEW;

  @ProtoField(tag = 1, type = Message.Datatype.ENUM)
  public final Reason reason;

  private ApplicationStartEvent(Builder builder) {
    super(builder);
    this.reason = builder.reason;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ApplicationStartEvent)) return false;
    return equals(reason, ((ApplicationStartEvent) o).reason);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    return result != 0 ? result : (hashCode = reason != null ? reason.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<ApplicationStartEvent> {

    public Reason reason;

    public Builder() {
    }

    public Builder(ApplicationStartEvent message) {
      super(message);
      if (message == null) return;
      this.reason = message.reason;
    }

    public Builder reason(Reason reason) {
      this.reason = reason;
      return this;
    }

    @Override
    public ApplicationStartEvent build() {
      return new ApplicationStartEvent(this);
    }
  }

  /**
   * NEW starts a fresh visit; RESTART comes back to the one before and keeps its launch source.
   */
  public static enum Reason implements ProtoEnum {
    NEW(0),
    RESTART(1);

    private final int value;

    private Reason(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
