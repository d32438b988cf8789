/*
 * Root of a lock screen that stacks a background page from createBackground under a foreground
 * page from createForeground, forwarding lifecycle calls and key handling to them. It plays a lock
 * sound on resume and an unlock sound on pause when "play_lock_sound" is on, which is the default.
 * Visibility changes arrive through LockScreenUiVisibilityListener, and when the status bar
 * reappears while RomSettings reports it not shown, UiHideRunnable is scheduled to hide it again
 * after two seconds.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.roshan.R;

public abstract class LockScreenLayout extends LockPage {

  private Runnable hideUiRunnable = new UiHideRunnable(this);

  final FrameLayout rootLayout;
  private final LockBlurBase backgroundView;
  private final LockLayer foregroundView;

  private MediaPlayer lockSound;
  private MediaPlayer unlockSound;

  public LockScreenLayout(Context context, LockCallbacks callbacks) {
    super(context);

    // Focus is requested so that the root receives key events such as back in LockFrameLayout.
    rootLayout = new LockFrameLayout(this, context);
    rootLayout.setFocusableInTouchMode(true);
    rootLayout.requestFocus();

    // Both factories run inside this constructor, before subclass fields are set, so
    // implementations must not depend on their own instance fields; the background is added first
    // so the foreground draws above it.
    backgroundView = createBackground(context);
    rootLayout.addView(backgroundView.getView());
    foregroundView = createForeground(context, callbacks, backgroundView);
    rootLayout.addView(foregroundView.getView());
  }

  @Override
  public final View getView() {
    return rootLayout;
  }

  @Override
  public void onCreate2() {
    super.onCreate2();

    // The sounds are created here and released in onDestroy, so onResume and onPause assume
    // onCreate2 has already run.
    lockSound = MediaPlayer.create(context, R.raw.lock);
    unlockSound = MediaPlayer.create(context, R.raw.unlock);

    rootLayout.setOnSystemUiVisibilityChangeListener(new LockScreenUiVisibilityListener(this));
    backgroundView.onCreate2();
    foregroundView.onCreate2();
  }

  @Override
  public void onDestroy() {
    backgroundView.onDestroy();
    foregroundView.onDestroy();
    if (lockSound != null) {
      lockSound.release();
      lockSound = null;
    }
    if (unlockSound != null) {
      unlockSound.release();
      unlockSound = null;
    }
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();

    if (app.getLocalConfigStore().getBoolean("play_lock_sound", true)) {
      if (!lockSound.isPlaying()) {
        lockSound.start();
      }
    }
    backgroundView.onResume();
    foregroundView.onResume();
    // Reports the current system UI flags as a key-21 event, the same event the visibility
    // listener posts on each change.
    app.getEventBus().postEvent(
        new IntObjectTuple(21, rootLayout
            .getWindowSystemUiVisibility()));
  }

  @Override
  public void onPause() {
    super.onPause();

    if (app.getLocalConfigStore().getBoolean("play_lock_sound", true)) {
      if (!unlockSound.isPlaying()) {
        unlockSound.start();
      }
    }
    backgroundView.onPause();
    foregroundView.onPause();
  }

  @Override
  public boolean handleKey(int keycode) {
    return foregroundView.handleKey(keycode);
  }

  final void onUiVisibilityChanged(int visibility) {
    // Example: FULLSCREEN set with LAYOUT_FULLSCREEN clear counts as hidden, which cancels any
    // pending hide; whenever LAYOUT_FULLSCREEN is set, the bar counts as shown.
    boolean statusBarShown =
        (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 || (visibility &
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    if (statusBarShown) {
      if (!RomSettings.isSystemStatusBarShown()) {
        mainHandler.postDelayed(hideUiRunnable, 2000);
      }
    } else {
      mainHandler.removeCallbacks(hideUiRunnable);
    }
  }

  protected abstract LockBlurBase createBackground(Context context);

  protected abstract LockLayer createForeground(
      Context context, LockCallbacks callbacks, BlurMaskTarget blurView);
}
