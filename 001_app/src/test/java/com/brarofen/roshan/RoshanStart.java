package com.brarofen.roshan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.KeyguardProcess;
import com.brarofen.roshan.snaplock.activity.SceneGlanceActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command for 001_app: under Robolectric, the manifest's Application starts its host, then the
 * launcher opens and each screen it leads to is started in turn; prints what each shows and writes a screenshot of each
 * to target/; then the lock screen in ":keyguard" (lockScreen). Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoshanStart {

  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
    }
  }

  private static void show(Activity activity, String file) throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("shows " + activity.getClass().getName());
    shot(activity.getWindow().getDecorView(), file);
  }

  private static void shot(View root, String file) throws Exception {
    print(root, "  ");
    Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(shot));
    try (FileOutputStream out = new FileOutputStream("target/" + file)) {
      shot.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  screenshot: target/" + file);
  }

  /** The lock screen: ":keyguard" starts, the screen turns off, the overlay shows; a slide up unlocks it. */
  @Test
  public void lockScreen() throws Exception {
    RoshanApplication.getEnvironment().putBoolean("lock_screen_automatically", false);
    KeyguardProcess.start();
    System.out.println(":keyguard started, host: " + RoshanApplication.getProcessConfig().getClass().getName());
    System.out.println("screen off");
    RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
    KeyguardProcess.advance(2000);
    View lockScreen = KeyguardProcess.overlays().get(0);
    // The unlock arrows sweep for 1.68 s, then rest as long: the screenshot waits for a sweep.
    ViewGroup arrows = lockScreen.findViewById(R.id.unlock_arrow_holder_layout);
    for (int i = 0; i < 250 && arrows.getChildAt(1).getAlpha() < 0.5f; i++) KeyguardProcess.advance(16);
    System.out.println("lock screen shown (overlay windows: " + KeyguardProcess.overlays().size() + ")");
    shot(lockScreen, "lockscreen.png");
    System.out.println("slide up");
    long t = SystemClock.uptimeMillis();
    lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 400, 0));
    for (int i = 1; i <= 10; i++) {
      lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 160, 400 - 25 * i, 0));
    }
    lockScreen.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 160, 150, 0));
    KeyguardProcess.advance(1500);
    System.out.println("unlocked: lock screen attached " + lockScreen.isAttachedToWindow());
  }

  @Test
  public void start() throws Exception {
    System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName()
        + ", host: " + RoshanApplication.getProcessConfig().getClass().getName());
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity launcher = Robolectric.buildActivity(SceneGlanceActivity.class, launch).setup().get();
    show(launcher, "launcher.png");
    int n = 0;
    for (Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
      System.out.println("starts " + next);
      Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      launcher = Robolectric.buildActivity(cls, next).setup().get();
      show(launcher, "screen" + (++n) + ".png");
      // a screen that moves on by itself (the settings home: splash, then guide) is shown again a few seconds later
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
      show(launcher, "screen" + n + "-later.png");
    }
  }
}
