package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.keyguard.KeyguardProcess;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.core.NamedSharedPreferences;
import app.core.WallpaperHelper;
import stubs.server.StandInServer;

/**
 * Gallery wallpaper: the settings screen lists the stored wallpaper categories, a category opens its gallery (covers
 * from the image CDN; a cell not yet downloaded shows its download button, not the add mark
 * of My wallpapers), a picked wallpaper is downloaded and stored, and the lock screen draws it. A gallery started
 * without a category ends at once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSettingActivityTest {
  static final String CDN = "imgcdn.gallery.example";
  private StandInServer server;
  private Application app;

  @Before
  public void setUp() throws Exception {
    server = StandInServer.start();
    app = RuntimeEnvironment.getApplication();
  }

  /** A small solid PNG, as the CDN would serve it. */
  static StandInServer.Response png(int color) {
    Bitmap bitmap = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(color);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    return new StandInServer.Response(200, "image/png", out.toByteArray());
  }

  /** Lets worker threads and the main looper run until done holds. */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
    assertTrue(done.getAsBoolean());
  }

  /** The lock screen's blurred wallpaper image, once drawn. */
  static Bitmap lockScreenWallpaper(View view) {
    if (view.getBackground() instanceof BitmapDrawable) {
      return ((BitmapDrawable) view.getBackground()).getBitmap();
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        Bitmap found = lockScreenWallpaper(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Starts the lock screen, waits until it draws a wallpaper, and checks its center color (JPEG-stored, so near). */
  static void assertLockScreenColor(int expected) throws InterruptedException {
    KeyguardProcess.start();
    Bitmap[] shown = new Bitmap[1];
    await(() -> {
      KeyguardProcess.advance(32);
      for (View window : KeyguardProcess.overlays()) {
        shown[0] = lockScreenWallpaper(window);
      }
      return shown[0] != null;
    });
    int color = shown[0].getPixel(shown[0].getWidth() / 2, shown[0].getHeight() / 2);
    assertTrue(Integer.toHexString(color), Math.abs(Color.red(color) - Color.red(expected)) < 8
        && Math.abs(Color.green(color) - Color.green(expected)) < 8 && Math.abs(Color.blue(color) - Color.blue(expected)) < 8);
  }

  @Test
  public void pickedGalleryWallpaperIsStoredAndDrawnOnTheLockScreen() throws Exception {
    server.route(CDN, "/images/thumb.png", request -> png(Color.GREEN));
    server.route(CDN, "/images/blue.png", request -> png(Color.BLUE));
    new NamedSharedPreferences(app, "snaplock_wallpaper_gallery").edit().putString("items",
        "[{\"title\":\"Sea\",\"titleEn\":\"Sea\",\"thumb\":\"http://" + CDN + "/images/thumb.png\",\"wallpapers\":"
            + "[{\"thumb\":\"http://" + CDN + "/images/thumb.png\",\"res\":\"http://" + CDN + "/images/blue.png\"}]}]")
        .commit();

    WallpaperSettingActivity settings = Robolectric.buildActivity(WallpaperSettingActivity.class).setup().get();
    RecyclerView categories = settings.findViewById(R.id.recycler_view);
    await(() -> {
      categories.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      categories.layout(0, 0, 480, 800);
      return categories.getChildCount() > 1;
    });
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    ((ViewGroup) categories.getChildAt(1)).getChildAt(0).performClick();
    Intent open = shadowOf(settings).getNextStartedActivity();
    assertEquals(WallpaperGalleryActivity.class.getName(), open.getComponent().getClassName());

    WallpaperGalleryActivity gallery = Robolectric.buildActivity(WallpaperGalleryActivity.class, open).setup().get();
    RecyclerView wallpapers = gallery.findViewById(R.id.recycler_view);
    wallpapers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    wallpapers.layout(0, 0, 480, 800);
    await(() -> !server.received(CDN, "/images/thumb.png").isEmpty());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    View cell = ((ViewGroup) wallpapers.getChildAt(0)).getChildAt(0);
    assertTrue(cell.findViewById(R.id.action_image).isShown());
    assertFalse(cell.findViewById(R.id.add).isShown());
    cell.performClick();
    await(() -> RoshanApplication.getProcessConfig().getLocalConfigStore().getString("wallpaper_url", "").endsWith(
        WallpaperHelper.toFileName("http://" + CDN + "/images/blue.png")));

    assertLockScreenColor(Color.BLUE);
  }

  @Test
  public void galleryWithoutCategoryEnds() {
    assertTrue(Robolectric.buildActivity(WallpaperGalleryActivity.class).create().get().isFinishing());
  }
}
