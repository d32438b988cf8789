package com.brarofen.roshan.snaplock.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarofen.roshan.R;

import app.core.AppUsageStats;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage rhythm: the launches stored per hour are summed for the curve's summary and drawn as the curve.
 */
@RunWith(RobolectricTestRunner.class)
public class RhythmActivityTest {

  @Test
  public void storedLaunchesAreSummedAndDrawn() throws Exception {
    for (int i = 0; i < 3; i++) {
      AppUsageStats.recordLaunch("com.example.mail");
    }
    AppUsageStats.recordLaunch("com.example.alarm");
    RhythmActivity activity = Robolectric.buildActivity(RhythmActivity.class).setup().get();
    TextView summary = activity.findViewById(R.id.rhythm_text_daily_usage_description);
    AppConfigActivityTest.waitFor(() -> summary.getText().length() > 0);
    // Both apps were launched in this hour: 4 launches in all, 4 in the busiest hour.
    assertEquals(activity.getString(R.string.rhythm_chart_description, 4, 4), summary.getText().toString());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    View curve = activity.findViewById(R.id.rhythm_curve_chart);
    curve.draw(new Canvas(Bitmap.createBitmap(curve.getWidth(), curve.getHeight(), Bitmap.Config.ARGB_8888)));
  }
}
