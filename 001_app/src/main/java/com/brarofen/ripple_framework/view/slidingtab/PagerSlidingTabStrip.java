package com.brarofen.ripple_framework.view.slidingtab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager, one per page. A page's tab is the view its adapter gives as a
 * SlidingTab (a TextView with the page title otherwise); clicking a tab shows its page, and the
 * tab of the shown page is selected.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

  /** An adapter that gives each page's tab. */
  public interface TabProvider {
    SlidingTab getSlidingTab(int position);
  }

  private final LinearLayout tabsContainer;
  private ViewPager pager;

  public PagerSlidingTabStrip(Context context) {
    this(context, null);
  }

  public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHorizontalScrollBarEnabled(false);
    tabsContainer = new LinearLayout(context);
    tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
    addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void setViewPager(ViewPager pager) {
    this.pager = pager;
    pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        selectTab(position);
      }
    });
    tabsContainer.removeAllViews();
    PagerAdapter adapter = pager.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      View tab;
      if (adapter instanceof TabProvider) {
        tab = ((TabProvider) adapter).getSlidingTab(i).getView();
      } else {
        tab = new TextView(getContext());
        ((TextView) tab).setText(adapter.getPageTitle(i));
      }
      // A tab view kept by its item is still attached to the previous strip row.
      if (tab.getParent() != null) {
        ((ViewGroup) tab.getParent()).removeView(tab);
      }
      final int position = i;
      tab.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          PagerSlidingTabStrip.this.pager.setCurrentItem(position);
        }
      });
      tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
    selectTab(pager.getCurrentItem());
  }

  private void selectTab(int position) {
    for (int i = 0; i < tabsContainer.getChildCount(); i++) {
      tabsContainer.getChildAt(i).setSelected(i == position);
    }
  }
}
