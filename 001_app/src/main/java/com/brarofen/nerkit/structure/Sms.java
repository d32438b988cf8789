package com.brarofen.nerkit.structure;

/**
 * One text message (SMS or the like) that the models extract from.
 */
public class Sms {
  final String message;

  public Sms(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "Sms [message=" + message + "]";
  }
}
