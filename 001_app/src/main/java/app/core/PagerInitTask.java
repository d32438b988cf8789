/*
 * Runnable that attaches the pager's context to the view inspector instance when it runs.
 */
package app.core;

import com.brarofen.logv3.toolkit.LogViewPager;

public class PagerInitTask implements Runnable {

  final LogViewPager pager;

  public PagerInitTask(LogViewPager pager) {
    this.pager = pager;
  }

  @Override
  public void run() {
    ViewInspector.getInstance().attachContext(pager.getContext());
  }

}
