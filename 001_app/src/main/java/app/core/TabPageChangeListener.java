package app.core;

import android.support.v4.view.ViewPager;

import com.brarofen.ripple_framework.fragment.TabFragment;

/**
 * Page changes of a TabFragment's pager. The tab strip follows the pager itself; the fragment
 * reads the shown page when asked (getCurrentFragment), so nothing is kept here.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

  final TabFragment owner;

  public TabPageChangeListener(TabFragment owner) {
    this.owner = owner;
  }
}
