/*
 * Settings-style screen that shows a daily paper timeline. initViews builds a DailyPaperList and a
 * DailyPaperAdapter, registers the adapter and the auto-loading layout as list listeners and
 * starts loading. The source extra decides how finish behaves: when opened from the keyguard,
 * finish shows the keyguard and posts a delayed hide instead of finishing at once. onNewIntent
 * swaps in a fresh list and adapter, and onResume reloads when the list is still empty.
 */
package com.brarofen.roshan.snaplock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.ripple_framework.RippleContext;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.dailypaper.adapter.DailyPaperAdapter;
import com.brarofen.roshan.business.dailypaper.list.DailyPaperList;
import com.brarofen.roshan.business.scene.SceneTracker;
import com.brarofen.roshan.snaplock.activity.settings.BaseSettingActivity;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.runtime.SnapLockRuntime;

public class DailyPaperGlanceActivity extends BaseSettingActivity
{
  private static final long FINISH_DELAY_MS = 300L;
  public static final String SOURCE_KEY = "source";
  private DailyPaperAdapter adapter;
  private RecyclerViewAutoLoadingLayout autoLoadingLayout;
  private DailyPaperList dailyPaperList;
  private final Handler handler = new Handler();
  /**
   * Posted by finish in the keyguard case and removed in onNewIntent, so a relaunch cancels a
   * pending run.
   */
  private final Runnable hideRunnable = new GlanceHideRunnable(this);
  private DailyPaperGlanceActivity$Source source;

  private static DailyPaperGlanceActivity$Source parseSource(Intent intent)
  {
    // A missing extra falls back to LAUNCHER; 1 maps to KEYGUARD, and a value outside 0 to 2 makes
    // the values() lookup throw ArrayIndexOutOfBoundsException.
    int i = intent.getIntExtra("source", DailyPaperGlanceActivity$Source.LAUNCHER.ordinal());
    return DailyPaperGlanceActivity$Source.values()[i];
  }

  @Override
  protected int getTitleResId()
  {
    return 2131165307;
  }

  @Override
  protected void onActionClick()
  {
    startActivity(new Intent(this, SettingsActivity.class));
  }

  @Override
  protected int getActionIconResId()
  {
    return 2130837903;
  }

  @Override
  public void finish()
  {
    switch (this.source)
    {
    case KEYGUARD:
      // Opened from the keyguard: go back to it instead of finishing right away.
      ((SnapLockRuntime)RoshanApplication.getRuntime()).showKeyguard();
      this.handler.postDelayed(this.hideRunnable, 300L);
      break;
    // LAUNCHER and DETAIL both finish normally.
    default:
      super.finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // source has to be parsed here because finish switches on it.
    this.source = parseSource(getIntent());
    setContentView(2130903107);
    initViews();
  }

  private void initViews()
  {
    this.autoLoadingLayout = ((RecyclerViewAutoLoadingLayout)findViewById(2131624304));
    NirvanaRecyclerView localRecyclerView = (NirvanaRecyclerView)findViewById(2131624015);
    LinearLayoutManager localLayoutManager = new LinearLayoutManager(this);
    // 1 is the vertical orientation.
    localLayoutManager.setOrientation(1);
    localRecyclerView.setLayoutManager(localLayoutManager);
    localRecyclerView.setItemAnimator(new DefaultItemAnimator());
    localRecyclerView.getItemAnimator().setSupportsChangeAnimations(false);
    localRecyclerView.setItemViewCacheSize(2);
    this.adapter = new DailyPaperAdapter();
    this.dailyPaperList = new DailyPaperList();
    this.dailyPaperList.registerListener(this.adapter);
    this.dailyPaperList.registerListener(this.autoLoadingLayout);
    // Both listeners are registered before load so the first results reach the adapter and the
    // loading layout.
    this.dailyPaperList.load();
    this.autoLoadingLayout.setAdapter(this.adapter);
    this.autoLoadingLayout.setList(this.dailyPaperList);
    this.adapter.setList(this.dailyPaperList);
    RippleContext.getInstance().getLogger().setPageUri(this, "snaplock://dailypaper/timeline");
  }

  @Override
  protected void onDestroy()
  {
    // Listeners are removed before release so the list stops calling into the released adapter.
    this.dailyPaperList.unregisterListener(this.adapter);
    this.dailyPaperList.unregisterListener(this.autoLoadingLayout);
    this.adapter.release();
    super.onDestroy();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    this.source = parseSource(intent);
    this.handler.removeCallbacks(this.hideRunnable);
    // Keeps the old pair so the old list is detached first and the old adapter is released only
    // after initViews has built and attached the new one.
    DailyPaperList oldList = this.dailyPaperList;
    DailyPaperAdapter oldAdapter = this.adapter;
    oldList.unregisterListener(oldAdapter);
    oldList.unregisterListener(this.autoLoadingLayout);
    initViews();
    oldAdapter.release();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Scene tracking is paused while this screen is in the background and resumed in onResume.
    RoshanApplication.getRuntime().getComponent(SceneTracker.class).pauseTracking();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    RoshanApplication.getRuntime().getComponent(SceneTracker.class).resumeTracking();
    // Reloads only when the list holds no items; a filled list is kept as it is.
    if (this.dailyPaperList.getCount() == 0)
      this.dailyPaperList.load();
  }
}
