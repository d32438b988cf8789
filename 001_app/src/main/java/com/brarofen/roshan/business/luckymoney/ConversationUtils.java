package com.brarofen.roshan.business.luckymoney;

/**
 * Keys for chat conversations, as the messenger pages know them.
 */
public class ConversationUtils {

  /**
   * The key of a conversation is its shown name, trimmed.
   */
  public static String getConversationKey(String conversationName) {
    return conversationName == null ? "" : conversationName.trim();
  }
}
