package com.brarofen.roshan.business.luckymoney.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Red envelopes of one chat: type 0 is a private session, type 1 a group; its senders, most
 * envelopes first.
 */
public class ChatStatistic implements Serializable {

  private static final long serialVersionUID = 1L;

  public final String chatId;
  public final int type;
  int count;
  private final List<SenderStatistic> senders = new ArrayList<SenderStatistic>();

  ChatStatistic(String chatId, int type) {
    this.chatId = chatId;
    this.type = type;
  }

  public int getCount() {
    return count;
  }

  public String getDisplayName() {
    return chatId;
  }

  public List<SenderStatistic> getSenders() {
    return senders;
  }

  void add(String sender) {
    count++;
    if (sender == null) {
      return;
    }
    SenderStatistic found = null;
    for (SenderStatistic s : senders) {
      if (s.getDisplayName().equals(sender)) {
        found = s;
      }
    }
    if (found == null) {
      found = new SenderStatistic(sender);
      senders.add(found);
    }
    found.count++;
    Collections.sort(senders, new Comparator<SenderStatistic>() {
      @Override
      public int compare(SenderStatistic a, SenderStatistic b) {
        return b.count - a.count;
      }
    });
  }
}
