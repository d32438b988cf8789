package com.brarofen.logv3.toolkit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import app.core.LogPageChangeListener;
import app.core.LogViewUtils;
import app.core.ServiceLocator;

/**
 * A ViewPager that logs a page show whenever the shown page changes or settles, and tells
 * fragment pages when they are shown and hidden. The listener set by the app still gets every
 * page event.
 */
public class LogViewPager extends ViewPager {

  private OnPageChangeListener listener;
  private int currentPosition;

  public LogViewPager(Context context) {
    super(context);
    init();
  }

  public LogViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    super.addOnPageChangeListener(new LogPageChangeListener(this));
  }

  /**
   * The listener gets the page events after this pager has handled them.
   */
  @Override
  public void setOnPageChangeListener(OnPageChangeListener listener) {
    this.listener = listener;
  }

  public static OnPageChangeListener getListener(LogViewPager pager) {
    return pager.listener;
  }

  public static int getCurrentPosition(LogViewPager pager) {
    return pager.currentPosition;
  }

  public static void setCurrentPosition(LogViewPager pager, int position) {
    pager.currentPosition = position;
  }

  /**
   * Logs a show of the page now on screen, if there is one.
   */
  public static void refreshPageViews(LogViewPager pager) {
    View page = LogViewUtils.findCurrentPageView(pager);
    if (page != null) {
      ServiceLocator.getInstance().getLogger().bindView(page);
    }
  }
}
