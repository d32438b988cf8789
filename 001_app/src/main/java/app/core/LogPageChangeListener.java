/*
 * Page-change listener for a log view pager that forwards every event to the pager's stored
 * listener, if any. When the adapter provides fragments and a selection changes the stored
 * position, the old page's fragment is told it is hidden and the new one that it is shown, each
 * only if it implements PageVisibilityListener. Page views are refreshed after each selection and
 * whenever scrolling goes idle.
 */
package app.core;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.brarofen.logv3.toolkit.LogViewPager;

public class LogPageChangeListener implements ViewPager.OnPageChangeListener {

  final LogViewPager pager;

  public LogPageChangeListener(LogViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (LogViewPager.getListener(pager) != null) {
      LogViewPager.getListener(pager).onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
  }

  @Override
  public void onPageSelected(int position) {
    PagerAdapter adapter = pager.getAdapter();
    if (adapter instanceof FragmentProvider) {
      if (LogViewPager.getCurrentPosition(pager) != position) {
        // hide last page
        Fragment lastFragment = ((FragmentProvider) adapter).getFragment(LogViewPager.getCurrentPosition(pager));
        if (lastFragment instanceof PageVisibilityListener) {
          ((PageVisibilityListener) lastFragment).onPageHidden();
        }

        LogViewPager.setCurrentPosition(pager, position);
        // show current page
        Fragment currFragment = ((FragmentProvider) adapter).getFragment(LogViewPager.getCurrentPosition(pager));
        if (currFragment instanceof PageVisibilityListener) {
          ((PageVisibilityListener) currFragment).onPageShown();
        }
      }
    }

    if (LogViewPager.getListener(pager) != null) {
      LogViewPager.getListener(pager).onPageSelected(position);
    }
    // Runs even when the position is unchanged or the adapter gives no fragments.
    LogViewPager.refreshPageViews(pager);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (LogViewPager.getListener(pager) != null) {
      LogViewPager.getListener(pager).onPageScrollStateChanged(state);
    }
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      LogViewPager.refreshPageViews(pager);
    }
  }

}
