package app.core;

import com.brarofen.roshan.ui.widget.ClockView;

/**
 * ClockView's dateRunnable: posted 3 s after charging starts, it switches back to the date text.
 */
public class ClockRefreshRunnable implements Runnable {
  final ClockView clockView;

  public ClockRefreshRunnable(ClockView clockView) {
    this.clockView = clockView;
  }

  @Override
  public void run() {
    clockView.showDateText();
  }
}
