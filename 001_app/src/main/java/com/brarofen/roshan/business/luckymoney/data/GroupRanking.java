package com.brarofen.roshan.business.luckymoney.data;

import java.util.List;

/**
 * The group chats by their number of red envelopes, most first.
 */
public class GroupRanking {

  private final List<ChatStatistic> groups;

  GroupRanking(List<ChatStatistic> groups) {
    this.groups = groups;
  }

  public List<ChatStatistic> getGroups() {
    return groups;
  }
}
