package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;

/**
 * "More" of the white list: switches between its icon strip and its rows.
 */
public class WhiteMoreClickListener implements View.OnClickListener {

  private final BoosterHomeFragment fragment;

  public WhiteMoreClickListener(BoosterHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    BlackMoreClickListener.toggle(BoosterHomeFragment.getWhiteDetailLayout(fragment),
        BoosterHomeFragment.getWhiteIconsLayout(fragment));
  }
}
