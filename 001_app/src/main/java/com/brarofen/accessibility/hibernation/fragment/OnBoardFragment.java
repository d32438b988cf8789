/*
 * Shows the onboarding tips as swipeable pages with a dot indicator and a start button. Views are
 * looked up in onCreateView. The title and content arrays are loaded in onViewCreated before the
 * adapter is set, because the page count is the number of titles. Page changes and the start
 * button go to listeners built with this fragment, and the static getters expose the pager,
 * indicator, titles and button to code outside the class.
 */
package com.brarofen.accessibility.hibernation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brarofen.accessibility.hibernation.view.PageDotIndicator;
import com.brarofen.ripple_framework.accessibility.R;

import common.OnboardPageChangeListener;
import common.OnboardStartClickListener;
import common.OnboardViewInflater;

public class OnBoardFragment extends Fragment {

  private ViewPager tipsPager;
  private String[] titles;
  private String[] contents;
  private PageDotIndicator indicator;
  private Button startButton;

  public static PageDotIndicator getIndicator(OnBoardFragment fragment) {
    return fragment.indicator;
  }

  public static String[] getTitles(OnBoardFragment fragment) {
    return fragment.titles;
  }

  public static Button getStartButton(OnBoardFragment fragment) {
    return fragment.startButton;
  }

  public static ViewPager getTipsPager(OnBoardFragment fragment) {
    return fragment.tipsPager;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View v =
        OnboardViewInflater.inflate(getActivity(), R.layout.fragment_hibernation_onboard);
    tipsPager = (ViewPager) v.findViewById(R.id.onboard_tips);
    indicator = (PageDotIndicator) v.findViewById(R.id.onboard_indicator);
    startButton = (Button) v.findViewById(R.id.onboard_start);

    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    titles = getResources().getStringArray(R.array.hibernation_onboard_tips_title);
    contents = getResources().getStringArray(R.array.hibernation_onboard_tips_content);

    tipsPager.setAdapter(new TipsPagerAdapter());
    // The indicator gets one dot per title and starts on the first page.
    indicator.setPageCount(titles.length);
    indicator.setCurrentPage(0);
    tipsPager.addOnPageChangeListener(new OnboardPageChangeListener(this));
    startButton.setOnClickListener(new OnboardStartClickListener(this));
  }


  /**
   * Each page is a new view filled with the title and content at its position. The contents array
   * must have at least as many entries as titles, or a page past its end throws. The page view is
   * itself the key returned to the pager, so isViewFromObject compares by identity and destroyItem
   * removes that same view.
   */
  class TipsPagerAdapter extends PagerAdapter {

    private TipsPagerAdapter() {}

    @Override
    public int getCount() {
      return titles.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View tips = OnboardViewInflater.inflateFromParent(container, R.layout.view_hibernation_onboard_tip);
      ((TextView) tips.findViewById(R.id.title)).setText(titles[position]);
      ((TextView) tips.findViewById(R.id.content)).setText(contents[position]);
      // Adding to tipsPager works because ViewPager passes itself as the container when it calls
      // instantiateItem.
      tipsPager.addView(tips);
      return tips;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      if (object instanceof View) {
        container.removeView((View) object);
      }
    }
  }
}
