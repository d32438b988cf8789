/*
 * Fades a view tree by scaling colors instead of view alpha. prepare walks the tree and records
 * each ColorDrawable background color, TextView default text color and ImageView image alpha.
 * setAlpha then rewrites each of these as the recorded value times the new alpha, so repeated
 * calls do not compound. Traversal descends only into ViewGroups.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ViewColorFader implements AlphaTarget {

  private final Map<TextView, Integer> textColors = new HashMap<TextView, Integer>();
  private final Map<ImageView, Integer> imageAlphas = new HashMap<ImageView, Integer>();
  private final Map<View, Integer> backgroundColors = new HashMap<View, Integer>();
  private View rootView;
  private float alpha = 1.0f;

  public ViewColorFader(View rootView) {
    this.rootView = rootView;
    prepare();
  }

  private void cacheColors(View view) {
    if (view == null) {
      return;
    }
    Drawable background = view.getBackground();
    // Only ColorDrawable backgrounds are recorded; other backgrounds are faded later through
    // Drawable.setAlpha.
    if (background instanceof ColorDrawable) {
      int backgroundColor = ((ColorDrawable) background).getColor();
      backgroundColors.put(view, backgroundColor);
    }

    if (view instanceof TextView) {
      ColorStateList textColorList = ((TextView) view).getTextColors();
      // Only the default color is kept, so fading replaces any state-specific text colors with
      // that single color.
      int textColor = textColorList.getDefaultColor();
      textColors.put((TextView) view, textColor);
    } else if (view instanceof ImageView) {
      int imageAlpha = ((ImageView) view).getImageAlpha();
      imageAlphas.put((ImageView) view, imageAlpha);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        cacheColors(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  private void applyAlpha(View view, float alpha) {

    Drawable background = view.getBackground();
    if (background != null) {
      if (background instanceof ColorDrawable) {
        int color = backgroundColors.get(view);
        int bg = withAlpha(color, alpha);
        view.setBackgroundColor(bg);
      } else {
        // Non-color backgrounds get an absolute alpha regardless of their earlier alpha: 0.5 gives
        // 127.
        background.setAlpha((int) (255 * alpha));
      }
    }

    if (view instanceof TextView) {
      int color = textColors.get(view);
      color = withAlpha(color, alpha);
      ((TextView) view).setTextColor(color);
    } else if (view instanceof ImageView) {
      // Example: a recorded image alpha of 200 at alpha 0.5 becomes 100.
      int imageAlpha = (int) (imageAlphas.get(view) * alpha);
      ((ImageView) view).setImageAlpha(imageAlpha);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        applyAlpha(((ViewGroup) view).getChildAt(i), alpha);
      }
    }
  }

  private static int withAlpha(int color, float alpha) {
    int originalAlpha = Color.alpha(color);
    // Keeps RGB and scales only the alpha channel: 0x80FF0000 at 0.5 gets alpha 64 with the same
    // red.
    return Color.argb((int) (originalAlpha * alpha), Color.red(color), Color.green(color), Color.blue(color));
  }

  @Override
  public void prepare() {
    cacheColors(rootView);
  }

  @Override
  public float getAlpha() {
    return alpha;
  }

  @Override
  public void setAlpha(float alpha) {
    this.alpha = alpha;
    applyAlpha(rootView, this.alpha);
  }
}
