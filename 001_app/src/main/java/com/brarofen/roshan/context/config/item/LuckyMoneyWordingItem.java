/*
 * Online config item for lucky-money wording: a main text, four condition wordings and a set of
 * minimum counts. All fields are final and serializable, so the whole item can be stored or passed
 * as one value.
 */
package com.brarofen.roshan.context.config.item;

import java.io.Serializable;

public class LuckyMoneyWordingItem
  implements OnlineConfigItem
{
  private static final long serialVersionUID = 141751667896837305L;
  public final String mainWording;
  public final ConditionWording conditionWording;
  public final ShareThreshold shareThreshold;

  public LuckyMoneyWordingItem(String mainWording, ConditionWording conditionWording, ShareThreshold shareThreshold)
  {
    this.mainWording = mainWording;
    this.conditionWording = conditionWording;
    this.shareThreshold = shareThreshold;
  }

  public static class ShareThreshold
    implements Serializable
  {
    private static final long serialVersionUID = -6486075830229680896L;
    public final int minSenders;
    public final int minNotifyEnvelopes;
    public final int minTotalEnvelopes;
    public final int minGroupEnvelopes;
    public final int minGroups;

    /**
     * The parameter order differs from the field order: total, notify and group envelopes, then
     * senders and groups. All are int, so swapped arguments silently mix thresholds.
     */
    public ShareThreshold(int minTotalEnvelopes, int minNotifyEnvelopes, int minGroupEnvelopes, int minSenders, int minGroups)
    {
      this.minTotalEnvelopes = minTotalEnvelopes;
      this.minNotifyEnvelopes = minNotifyEnvelopes;
      this.minGroupEnvelopes = minGroupEnvelopes;
      this.minSenders = minSenders;
      this.minGroups = minGroups;
    }
  }

  public static class ConditionWording
    implements Serializable
  {
    private static final long serialVersionUID = -1923887890171361902L;
    public final String condition0;
    public final String condition40;
    public final String condition70;
    public final String condition95;

    /**
     * Holds four wordings named by the numbers 0, 40, 70 and 95; nothing here chooses among them.
     */
    public ConditionWording(String condition0, String condition40, String condition70, String condition95)
    {
      this.condition0 = condition0;
      this.condition40 = condition40;
      this.condition70 = condition70;
      this.condition95 = condition95;
    }
  }
}
