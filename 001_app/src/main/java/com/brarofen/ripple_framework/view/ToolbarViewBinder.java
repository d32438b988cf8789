/*
 * Drives toolbar effects from a scroll offset. setProgress passes the offset to the current
 * animation. The animation maps it to a 0..1 progress and applies that to each background, as
 * alpha or as a grey multiply filter.
 */
package com.brarofen.ripple_framework.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import java.util.List;

public class ToolbarViewBinder {

  private ToolbarAnimation animation;

  public void setProgress(int scroll) {
    if (animation != null)
      animation.updateProgress(scroll);
  }

  public static abstract class ToolbarAnimation {
    public abstract void updateProgress(int scroll);
  }

  private static float computeProgress(int scroll, int start, int end) {
    // Clamps at the ends: start 100, end 300 and scroll 200 give 0.5. When start equals end, the
    // clamps return before any division.
    return scroll <= start ? 0f : (scroll >= end ? 1f : (float) (scroll - start) / (end - start));
  }

  public static class BackgroundTransparencyAnimation extends ToolbarAnimation {

    public static class DynamicBackground {
      public enum Type {
        ALPHA, COLOR_FILTER
      };

      Drawable target;

      private Type type;
      private int fromValue;
      private int toValue;

      public void applyProgress(float progress) {
        // Example: going from 255 to 0 at 0.5 gives 255 + Math.round(-127.5) = 128.
        int value = fromValue + Math.round((toValue - fromValue) * progress);
        switch (type) {
          case COLOR_FILTER:
            // The value fills all three channels, so lower values darken more under MULTIPLY.
            int color = Color.rgb(value, value, value);
            target.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            break;

          case ALPHA:
            target.setAlpha(value);
            break;
          default:
            break;
        }
      }
    }

    private int fadeStart;
    private int fadeEnd;

    private List<DynamicBackground> backgrounds;

    @Override
    public void updateProgress(int scroll) {
      float progress = computeProgress(scroll, fadeStart, fadeEnd);
      for (DynamicBackground background : backgrounds) {
        background.applyProgress(progress);
      }
    }

  }
}
