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
    boolean showDetail =
        BoosterHomeFragment.getBlackDetailLayout(fragment).getVisibility() != View.VISIBLE;
    BoosterHomeFragment.getBlackDetailLayout(fragment)
        .setVisibility(showDetail ? View.VISIBLE : View.GONE);
    BoosterHomeFragment.getBlackIconsLayout(fragment)
        .setVisibility(showDetail ? View.GONE : View.VISIBLE);
  }
}
