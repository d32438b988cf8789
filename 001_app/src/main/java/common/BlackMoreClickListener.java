package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;

/**
 * "More" of the black list (the offered apps): switches between its icon strip and its rows.
 */
public class BlackMoreClickListener implements View.OnClickListener {

  private final BoosterHomeFragment fragment;

  public BlackMoreClickListener(BoosterHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    toggle(BoosterHomeFragment.getBlackDetailLayout(fragment),
        BoosterHomeFragment.getBlackIconsLayout(fragment));
  }

  /**
   * Shows the rows and hides the icon strip, or the other way round (the white list's "More" too).
   */
  static void toggle(View detail, View icons) {
    boolean showDetail = detail.getVisibility() != View.VISIBLE;
    detail.setVisibility(showDetail ? View.VISIBLE : View.GONE);
    icons.setVisibility(showDetail ? View.GONE : View.VISIBLE);
  }
}
