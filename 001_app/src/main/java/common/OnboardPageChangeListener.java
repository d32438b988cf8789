package common;

import android.support.v4.view.ViewPager;

import com.brarofen.accessibility.hibernation.fragment.OnBoardFragment;

/**
 * Keeps the onboarding's dots on the page shown.
 */
public class OnboardPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

  private final OnBoardFragment fragment;

  public OnboardPageChangeListener(OnBoardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPageSelected(int position) {
    OnBoardFragment.getIndicator(fragment).setCurrentPage(position);
  }
}
