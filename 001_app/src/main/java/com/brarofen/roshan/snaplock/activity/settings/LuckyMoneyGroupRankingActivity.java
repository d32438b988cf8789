/*
 * Shows the lucky money group ranking in a vertical list, with a separate empty view. onCreate
 * builds the RecyclerView and the RankingAdapter. Each onResume reads the current GroupRanking
 * from the lucky money data manager and hands it to a callback run on the serial task executor
 * under this class's tag.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.ServiceLocator;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.luckymoney.LuckyMoneyManager;
import com.brarofen.roshan.business.luckymoney.data.GroupRanking;

public class LuckyMoneyGroupRankingActivity extends BaseSettingActivity
{
  private static final int COLUMN_COUNT = 2;
  private static final int PAGE_SIZE = 10;
  /**
   * Used as the tag for serial task execution in onResume.
   */
  private static final String TAG = LuckyMoneyGroupRankingActivity.class.getSimpleName();
  RankingAdapter adapter;
  View emptyView;
  /**
   * Bound to the main looper, so work posted through it runs on the UI thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());
  RecyclerView recyclerView;

  @Override
  protected int getTitleResId()
  {
    return com.brarofen.roshan.R.string.lucky_money_group_ranking_title;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903208);
    initViews();
    ServiceLocator.getInstance().getLogger().withActivityPage(this, "snaplock://setting/luckymoney/ranking").attachContext(this);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Read on every resume, so returning to the screen loads the ranking again; the object is
    // fetched on the calling thread and then handed to the callback.
    GroupRanking localGroupRanking = RoshanApplication.getInstance().getManager(LuckyMoneyManager.class).getDataManager().getGroupRanking();
    RoshanApplication.getProcessConfig().getTaskExecutor().executeSerial(new RankingLoadCallback(this, localGroupRanking), TAG);
  }

  private void initViews()
  {
    this.emptyView = findViewById(com.brarofen.roshan.R.id.lucky_money_ranking_empty);
    this.recyclerView = ((RecyclerView)findViewById(com.brarofen.roshan.R.id.lucky_money_ranking_list));
    LinearLayoutManager localLayoutManager = new LinearLayoutManager(this);
    // 1 is the vertical orientation.
    localLayoutManager.setOrientation(1);
    this.recyclerView.setLayoutManager(localLayoutManager);
    this.recyclerView.addItemDecoration(new RankingItemDecoration(this));
    this.adapter = new RankingAdapter();
    this.recyclerView.setAdapter(this.adapter);
  }
}
