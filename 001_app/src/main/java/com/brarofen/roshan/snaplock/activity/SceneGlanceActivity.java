/*
 * Hosts SceneGlanceFragment as the app's glance screen. On first launch it redirects to
 * SettingsActivity instead. How finish behaves depends on a Source read from the intent. KEYGUARD
 * shows the keyguard and defers the actual finish by 300 ms through SceneGlanceFinishTask, while
 * other sources finish at once. A new intent cancels a pending deferred finish and re-reads the
 * source. Scene refresh runs only while the activity is resumed.
 */
package com.brarofen.roshan.snaplock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brarofen.ripple_framework.activity.BaseActivity;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.helper.DeviceCompat;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;
import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

import app.core.SceneGlanceFinishTask;
import app.core.SceneManager;
import app.core.SnaplockModule;

public class SceneGlanceActivity extends BaseActivity {

  private final Handler handler = new Handler();
  /**
   * Posted by finish for KEYGUARD and withdrawn in onNewIntent.
   */
  private final Runnable finishRunnable = new SceneGlanceFinishTask(this);
  private Source source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set before the first-launch check because finish, called just below, switches on source.
    source = sourceFrom(getIntent());

    // A missing first_launch flag counts as a first launch.
    if (RoshanApplication.getEnvironment().getBoolean("first_launch", true)) {
      Intent intent = new Intent(this, SettingsActivity.class);
      startActivity(intent);
      overridePendingTransition(0, 0);
      finish();
      return;
    }

    SceneGlanceFragment fragment = new SceneGlanceFragment();
    Bundle args = new Bundle();
    args.putString("page_api_url", "story_glance");
    fragment.setArguments(args);
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();

    if (DeviceCompat.getRom() == DeviceCompat.ROM.FLYME) {
      DeviceCompat.hideNavigationBar(getWindow().getDecorView());
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Relaunching within the 300 ms window cancels the pending finish, so the activity stays open.
    handler.removeCallbacks(finishRunnable);
    source = sourceFrom(intent);
  }

  @Override
  public void finish() {
    switch (source) {
      case KEYGUARD:
        ((SnaplockModule)RoshanApplication.getProcessConfig()).showKeyguard();
        // The actual finish is deferred to finishRunnable instead of calling super.finish here.
        handler.postDelayed(finishRunnable, 300);
        break;
      default:
        super.finish();
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    RoshanApplication.getProcessConfig().getModule(SceneManager.class).startInstantRefresh();
  }

  @Override
  protected void onPause() {
    super.onPause();
    RoshanApplication.getProcessConfig().getModule(SceneManager.class).stopInstantRefresh();
  }

  /**
   * The "source" extra stores these ordinals, so reordering the constants changes how existing
   * intents are read.
   */
  public static enum Source {
    LAUNCHER,
    KEYGUARD,
    DETAIL,
    ;
  }

  private static Source sourceFrom(Intent intent) {
    // A missing extra maps to LAUNCHER. Values 0, 1 and 2 map to LAUNCHER, KEYGUARD and DETAIL.
    int sourceI = intent.getIntExtra("source", Source.LAUNCHER.ordinal());
    return Source.values()[sourceI];
  }
}
