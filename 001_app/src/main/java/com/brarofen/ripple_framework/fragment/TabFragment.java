/*
 * Hosts a set of tab pages in a view pager, with a sliding tab strip above it. onCreateView
 * inflates the layout named by getLayoutId. onViewCreated then looks up the strip, pager, divider
 * and optional container, and attaches a page-change listener. setTabItems must come after that,
 * because it uses the strip and pager without null checks; each call builds a new adapter on the
 * child fragment manager and jumps to getStartPosition. A loading overlay is inflated lazily from
 * a view stub, and getScrollableView hands back the current page's view only when it carries a log
 * tag or log text.
 */
package com.brarofen.ripple_framework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.view.LoadingView;
import com.brarofen.ripple_framework.view.slidingtab.PagerSlidingTabStrip;

import java.util.List;

import app.core.ActivityLifecycleDispatcher;
import app.core.LogTag;
import app.core.TabPageChangeListener;
import app.core.TabPagerAdapter;
import app.core.ViewInflater;

public class TabFragment extends BaseFragment {

  /**
   * Replaced with a new adapter on every setTabItems call and null until the first one, which
   * getCurrentFragment checks for.
   */
  public TabPagerAdapter pagerAdapter;
  /**
   * The container and divider may be missing from a subclass layout, so they are null-checked
   * everywhere they are used; the strip and pager are not.
   */
  protected View slidingTabContainer;
  protected PagerSlidingTabStrip slidingTabStrip;
  protected View divider;
  protected ViewPager viewPager;
  protected List<TabPagerAdapter.TabItem> tabItems;
  /**
   * Set only by the first showLoading call that finds the stub, so it stays null if that never
   * happens.
   */
  private LoadingView loadingView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return ViewInflater.inflate(container, getLayoutId());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    slidingTabStrip = (PagerSlidingTabStrip) getView().findViewById(R.id.sliding_tab);
    viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
    divider = getView().findViewById(R.id.divider);
    slidingTabContainer = getView().findViewById(R.id.sliding_tab_container);

    viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
  }

  public void setTabItems(List<TabPagerAdapter.TabItem> tabItems) {
    this.tabItems = tabItems;
    // The tab strip is only shown when there is more than one tab.
    if (tabItems.size() > 1) {
      if (slidingTabContainer != null) {
        slidingTabContainer.setVisibility(View.VISIBLE);
      }
      slidingTabStrip.setVisibility(View.VISIBLE);
      if (divider != null) {
        divider.setVisibility(View.VISIBLE);
      }
    } else {
      if (slidingTabContainer != null) {
        slidingTabContainer.setVisibility(View.GONE);
      }
      slidingTabStrip.setVisibility(View.GONE);
      if (divider != null) {
        divider.setVisibility(View.GONE);
      }
    }

    // Because a fresh adapter is made on each call, the pager always shows the list passed most
    // recently.
    pagerAdapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
    pagerAdapter.setItems(tabItems);
    viewPager.setAdapter(pagerAdapter);
    slidingTabStrip.setViewPager(viewPager);
    viewPager.setCurrentItem(getStartPosition());
  }

  /**
   * Subclasses can override this to open on another tab; the index goes straight to
   * setCurrentItem.
   */
  protected int getStartPosition() {
    return 0;
  }

  @Override
  protected boolean isContentReady(View view) {
    // Reports the content as not ready for any view passed in.
    return false;
  }

  /**
   * A replacement layout must still contain sliding_tab and view_pager, since onViewCreated casts
   * them and setTabItems uses them directly.
   */
  protected int getLayoutId() {
    return R.layout.rip_tab_fragment;
  }

  public void showLoading() {
    // Before the view exists, or when the layout has no stub, nothing is inflated and nothing is
    // shown.
    if (loadingView == null && getView() != null) {
      ViewStub loadingStub = (ViewStub) getView().findViewById(R.id.stub_loading);
      if (loadingStub != null) {
        View view = loadingStub.inflate();
        loadingView = (LoadingView) view.findViewById(R.id.loading);
      }
    }

    if (loadingView != null) {
      loadingView.show();
    }
  }

  /**
   * Does nothing if showLoading never managed to inflate the overlay.
   */
  public void hideLoading() {
    if (loadingView != null) {
      loadingView.hide();
    }
  }

  public Fragment getCurrentFragment() {
    // Returns the adapter's page at the pager's current index, or null before setTabItems has run.
    if (pagerAdapter != null && viewPager != null) {
      return pagerAdapter.getFragment(viewPager.getCurrentItem());
    }

    return null;
  }

  @Override
  public View getScrollableView() {
    final Fragment fragment = getCurrentFragment();
    if (fragment == null) {
      return null;
    }

    // The page's root view is returned only if the dispatcher finds a log tag or log text on it;
    // otherwise the result is null.
    LogTag tag = ActivityLifecycleDispatcher.findLogTag(fragment.getView());
    String text = ActivityLifecycleDispatcher.findLogText(fragment.getView());
    if (tag != null || text != null) {
      return fragment.getView();
    }

    return null;
  }

}
