package com.brarofen.roshan.business.luckymoney.data;

import java.io.Serializable;

/**
 * How many red envelopes one sender sent in a chat.
 */
public class SenderStatistic implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;
  int count;

  SenderStatistic(String name) {
    this.name = name;
  }

  public String getDisplayName() {
    return name;
  }

  public int getCount() {
    return count;
  }
}
