package com.brarofen.roshan.business.luckymoney.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The red envelopes seen in this process, by chat and sender.
 */
public class LuckyMoneyHistory implements Serializable {

  private static final long serialVersionUID = 1L;

  private final List<ChatStatistic> chats = new ArrayList<ChatStatistic>();

  public synchronized void record(String chat, boolean group, String sender) {
    ChatStatistic found = null;
    for (ChatStatistic c : chats) {
      if (c.chatId.equals(chat)) {
        found = c;
      }
    }
    if (found == null) {
      found = new ChatStatistic(chat, group ? 1 : 0);
      chats.add(found);
    }
    found.add(group ? sender : chat);
  }

  public synchronized int getTotalCount() {
    int total = 0;
    for (ChatStatistic c : chats) {
      total += c.count;
    }
    return total;
  }

  public synchronized int getSenderCount() {
    Set<String> senders = new HashSet<String>();
    for (ChatStatistic c : chats) {
      for (SenderStatistic s : c.getSenders()) {
        senders.add(s.getDisplayName());
      }
    }
    return senders.size();
  }

  public synchronized List<ChatStatistic> getChats() {
    return new ArrayList<ChatStatistic>(chats);
  }

  public synchronized GroupRanking getGroupRanking() {
    List<ChatStatistic> groups = new ArrayList<ChatStatistic>();
    for (ChatStatistic c : chats) {
      if (c.type == 1) {
        groups.add(c);
      }
    }
    Collections.sort(groups, new Comparator<ChatStatistic>() {
      @Override
      public int compare(ChatStatistic a, ChatStatistic b) {
        return b.count - a.count;
      }
    });
    return new GroupRanking(groups);
  }

  /**
   * The percent of users that a total of red envelopes beats: 0 for none, 50 for 10, 95 for 190.
   * It does not change with the time.
   */
  public static int computeRatio(int totalEnvelopes, long now) {
    return Math.min(99, totalEnvelopes * 100 / (totalEnvelopes + 10));
  }

  /**
   * The same for the red envelopes of one group.
   */
  public static int computeGroupRatio(int groupEnvelopes, long now) {
    return computeRatio(groupEnvelopes, now);
  }
}
