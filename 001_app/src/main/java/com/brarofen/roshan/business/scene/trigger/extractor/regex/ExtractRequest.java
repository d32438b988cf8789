/*
 * Carries one message's kind, normalized text and sender to extraction.
 */
package com.brarofen.roshan.business.scene.trigger.extractor.regex;

public class ExtractRequest {
  public final MessageType type;
  public final String content;
  public final String sender;

  public ExtractRequest(MessageType type, String content, String sender) {
    this.type = type;
    // Trims both ends and removes every carriage return and newline, so multi-line text becomes
    // one line; null content throws NullPointerException.
    this.content = content.trim().replaceAll("\r|\n", "");
    this.sender = sender;
  }

  public enum MessageType {
    SMS, NOTIFICATION
  }

}
