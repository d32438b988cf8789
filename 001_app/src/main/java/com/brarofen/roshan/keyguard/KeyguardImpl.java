/*
 * Implements the Keyguard operations by delegating each one to a KeyguardHelper and managing a
 * transparent BlankActivity shown over the system lock screen. show launches that activity on most
 * ROMs. Once created, the activity stores itself in the runtime's KeyguardImpl through a weak
 * reference, which moveToBack, moveToBackAndKeep and finish then use to act on its task. Moving
 * back also schedules moveBackTask on this object's Handler after delayMillis, and show cancels
 * any such pending task. reset finishes the current helper and replaces it with a new one.
 */
package com.brarofen.roshan.keyguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.application.RoshanRuntime;
import com.brarofen.roshan.global.helper.DeviceAdaptHelper;

import java.lang.ref.WeakReference;

import common.Keyguard;
import common.KeyguardHelper;
import common.MoveBackTaskRunnable;
import common.ReflectUtils;

public final class KeyguardImpl implements Keyguard {
  private static int delayMillis = 1000;

  private final RoshanRuntime runtime;
  private final Context context;
  private KeyguardHelper keyguardHelper;
  private final Handler handler = new Handler();
  private final Runnable moveBackTask = new MoveBackTaskRunnable(this);
  /**
   * Starts empty, so get() returns null until a BlankActivity registers itself; being weak, it
   * does not keep a destroyed activity in memory.
   */
  private WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

  public static WeakReference getActivityRef(KeyguardImpl impl) {
    return impl.activityRef;
  }

  public KeyguardImpl(RoshanRuntime runtime) {
    this.runtime = runtime;
    this.context = runtime.getContext();
    this.keyguardHelper = new KeyguardHelper(runtime);
  }

  @Override
  public final void show() {
    keyguardHelper.show();
    // Cancels a move-back scheduled by an earlier moveToBack so it cannot fire after the keyguard
    // is shown again.
    handler.removeCallbacks(moveBackTask);
    // The activity is launched on every ROM except MIUI version 6 or later; MIUI 5 still gets it,
    // MIUI 6 does not. FLAG_ACTIVITY_NEW_TASK is needed because the context is not an activity.
    if(DeviceAdaptHelper.getRom() != DeviceAdaptHelper.ROM.MIUI || DeviceAdaptHelper.getMiuiVersion() < 6) {
      Intent intent = new Intent(context, BlankActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }

  @Override
  public final void moveToBack() {
    keyguardHelper.moveToBack();
    final Activity activity = activityRef.get();
    // Skips the activity steps when the activity was never created, has been collected, or is
    // already finishing.
    if (activity != null && !activity.isFinishing()) {
      activity.moveTaskToBack(false);
      // Removing the task before posting keeps at most one move-back pending, and each call
      // restarts the delay.
      handler.removeCallbacks(moveBackTask);
      handler.postDelayed(moveBackTask, delayMillis);
    }
  }
  
  @Override
  public final void moveToBackAndKeep() {
      keyguardHelper.moveToBackAndKeep();
      // Same activity handling as moveToBack; only the helper call differs.
      final Activity activity = activityRef.get();
      if (activity != null && !activity.isFinishing()) {
        activity.moveTaskToBack(false);
        handler.removeCallbacks(moveBackTask);
        handler.postDelayed(moveBackTask, delayMillis);
      }
  }

  @Override
  public final void finish() {
    keyguardHelper.finish();
    final Activity activity = activityRef.get();
    if (activity != null && !activity.isFinishing()) {
      activity.finish();
    }
  }

  @Override
  public final void reset() {
    // The old helper is finished before it is replaced, so the new one starts from a fresh state.
    keyguardHelper.finish();
    keyguardHelper = new KeyguardHelper(runtime);
  }

  public static class BlankActivity extends Activity {
    private KeyguardImpl keyguardImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Lets the window appear over the lock screen and dismiss it, with a translucent status bar.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
          WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
          WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
      getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
      // From Lollipop on, the navigation bar is drawn by the window and made transparent through a
      // reflective call; older versions use a translucent navigation flag instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ReflectUtils.invoke(getWindow(), "setNavigationBarColor", new Object[]{Color.TRANSPARENT});
      } else {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      }
      
      if(DeviceAdaptHelper.getRom() == DeviceAdaptHelper.ROM.FLYME) {
        DeviceAdaptHelper.hideNavigationBar(getWindow().getDecorView());
      }
  
      getApplication();
      // Registers this activity with the runtime's keyguard so that later moveToBack and finish
      // calls reach it; with no keyguard, the activity closes at once.
      keyguardImpl = (KeyguardImpl) ((RoshanRuntime) RoshanApplication.getRuntime()).keyguard;
      if (keyguardImpl != null) {
        keyguardImpl.activityRef = new WeakReference<Activity>(this);
      } else {
        finish();
      }
    }

    @Override
    protected void onResume() {
      super.onResume();
      // Closes the activity on resume when the helper's shown flag is false, so it does not linger
      // once the keyguard is no longer shown.
      if (keyguardImpl == null || keyguardImpl.keyguardHelper == null
          || !keyguardImpl.keyguardHelper.shown)
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Consumes the back key so it cannot close the activity.
      if (keyCode == KeyEvent.KEYCODE_BACK)
        return true;
      return super.onKeyDown(keyCode, event);
    }
  }
}
