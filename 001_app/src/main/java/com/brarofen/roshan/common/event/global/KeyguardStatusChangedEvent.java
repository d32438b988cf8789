/*
 * Immutable event carrying whether the keyguard became attached or detached.
 */
package com.brarofen.roshan.common.event.global;

public class KeyguardStatusChangedEvent {
  public final Status status;

  public KeyguardStatusChangedEvent(Status status) {
    this.status = status;
  }

  public static enum Status {
    ATTACHED, DETACHED;
  }
}
