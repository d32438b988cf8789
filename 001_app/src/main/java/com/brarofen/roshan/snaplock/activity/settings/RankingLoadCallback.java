package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;

import com.brarofen.roshan.business.luckymoney.data.ChatStatistic;
import com.brarofen.roshan.business.luckymoney.data.GroupRanking;

import java.util.List;

/**
 * Reads the ranking off the main thread, then shows it on the activity's handler: the list, or
 * the empty view when no group has red envelopes.
 */
class RankingLoadCallback implements Runnable
{
  final LuckyMoneyGroupRankingActivity owner;
  final GroupRanking ranking;

  RankingLoadCallback(LuckyMoneyGroupRankingActivity activity, GroupRanking ranking)
  {
    this.owner = activity;
    this.ranking = ranking;
  }

  @Override
  public void run()
  {
    final List<ChatStatistic> groups = this.ranking.getGroups();
    this.owner.handler.post(new Runnable()
    {
      @Override
      public void run()
      {
        owner.adapter.setGroups(groups);
        owner.emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
      }
    });
  }
}
