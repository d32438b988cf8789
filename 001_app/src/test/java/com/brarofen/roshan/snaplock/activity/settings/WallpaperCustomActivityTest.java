package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Custom wallpaper: the add cell opens the system image picker, the picked image is previewed and confirmed, stored as
 * the wallpaper, and the lock screen draws it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperCustomActivityTest.NoSystemWallpaper.class)
public class WallpaperCustomActivityTest {
  /**
   * Robolectric 4.18's own WallpaperManager shadow names android.app.wallpaper.WallpaperDescription, which android-all
   * 35 lacks (NoClassDefFoundError); this one stands in for it: no system wallpaper is set.
   */
  @Implements(WallpaperManager.class)
  public static class NoSystemWallpaper {
    @Implementation
    protected Drawable getDrawable() {
      return null;
    }
  }

  @Test
  public void pickedImageIsPreviewedStoredAndDrawnOnTheLockScreen() throws Exception {
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
    Bitmap image = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
    image.eraseColor(Color.RED);
    try (FileOutputStream out = new FileOutputStream(picked)) {
      image.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    WallpaperCustomActivity custom = Robolectric.buildActivity(WallpaperCustomActivity.class).setup().get();
    RecyclerView list = custom.findViewById(R.id.recycler_view);
    WallpaperSettingActivityTest.await(() -> {
      list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      list.layout(0, 0, 480, 800);
      return list.getChildCount() > 1;
    });
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(custom).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

    shadowOf(custom).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    ShadowActivity.IntentForResult preview = shadowOf(custom).getNextStartedActivityForResult();
    WallpaperPreviewActivity previewActivity =
        Robolectric.buildActivity(WallpaperPreviewActivity.class, preview.intent).setup().get();
    View confirm = previewActivity.findViewById(R.id.preview_confirm);
    WallpaperSettingActivityTest.await(() -> confirm.getVisibility() == View.VISIBLE);
    confirm.performClick();
    WallpaperSettingActivityTest.await(previewActivity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(previewActivity).getResultCode());
    String stored = RoshanApplication.getProcessConfig().getLocalConfigStore().getString("wallpaper_url", null);
    assertTrue(stored, new File(stored).isFile());
    shadowOf(custom).receiveResult(preview.intent, Activity.RESULT_OK, new Intent());

    WallpaperSettingActivityTest.assertLockScreenColor(Color.RED);
  }
}
