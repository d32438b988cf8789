package com.brarofen.ripple_framework.view.slidingtab;

import android.view.View;

/**
 * One tab of a PagerSlidingTabStrip: its name and the view the strip shows for it.
 */
public class SlidingTab {

  private final String name;
  private final View view;

  public SlidingTab(String name, View view) {
    this.name = name;
    this.view = view;
  }

  public String getName() {
    return name;
  }

  public View getView() {
    return view;
  }
}
