/*
 * Lock-screen clock that inflates a layout with hour and minute text and a ViewSwitcher between a
 * charging line and a date line, giving all of them the same text shadow. updateTime refreshes the
 * hour, minute and date text. updateBattery builds the battery string and, when the charging state
 * changes, switches which line is shown. When charging begins the charging line is shown and
 * dateRunnable is posted 3 seconds later; showChargingText and showDateText each remove a pending
 * dateRunnable first, so at most one is queued.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.global.util.DateUtil;
import com.brarofen.roshan.ui.widget.textview.ClockTextView;

import app.core.ClockRefreshRunnable;

public class ClockView extends FrameLayout {
  private ClockTextView hourText;
  private ClockTextView minuteText;
  private TextView chargingText;
  private TextView dateText;

  private ViewSwitcher textSwitcher;

  private String dateString;
  private String batteryText;
  private int batteryLevel;
  private int batteryScale;

  /**
   * Last charging state seen by updateBattery; it starts false, so a first battery intent
   * reporting charging counts as a change.
   */
  public boolean charging = false;

  public ClockView(Context context) {
    super(context);
    initViews(context);
  }

  public ClockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public ClockView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context);
  }

  /**
   * Every constructor ends here; dateRunnable is already assigned because field initialisers run
   * right after the superclass constructor, before initViews.
   */
  private void initViews(Context context) {
    float shadowOffsetY = getResources().getDimension(R.dimen.clock_view_text_shadow_dy);
    float shadowRadius = getResources().getDimension(R.dimen.clock_view_text_shadow_radius);
    int shadowColor = getResources().getColor(R.color.clock_view_shadow_color);

    View clockView = LayoutInflater.from(context).
        inflate(R.layout.keyguard_clock_layout, null);

    // Clock Time
    hourText = (ClockTextView) clockView.findViewById(R.id.clock_hour_text);
    hourText.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
    minuteText = (ClockTextView) clockView.findViewById(R.id.clock_minute_text);
    minuteText.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);

    // Clock Date
    textSwitcher = (ViewSwitcher) clockView.findViewById(R.id.clock_text_switcher);
    chargingText = (TextView) clockView.findViewById(R.id.charging_text);
    dateText = (TextView) clockView.findViewById(R.id.date_text);
    chargingText.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
    dateText.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
    AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
    inAnimation.setDuration(400);
    AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
    outAnimation.setDuration(400);
    textSwitcher.setInAnimation(inAnimation);
    textSwitcher.setOutAnimation(outAnimation);
    showDateText();

    addView(clockView);
    updateTime();
  }

  public final void showChargingText() {
    removeCallbacks(dateRunnable);
    chargingText.setText(batteryText);
    // Child 0 of the switcher holds the charging line and child 1 the date line; the switcher is
    // moved only when the other child is showing.
    if (textSwitcher.getDisplayedChild() != 0) {
      textSwitcher.setDisplayedChild(0);
    }
  }

  public final void showDateText() {
    removeCallbacks(dateRunnable);
    dateText.setText(dateString);
    if (textSwitcher.getDisplayedChild() != 1) {
      textSwitcher.setDisplayedChild(1);
    }
  }

  public final void updateTime() {
    long time = System.currentTimeMillis();
    String hour = DateUtil.getHour12(time);

    // Drops a leading zero from the 12-hour value, e.g. "09" becomes "9", while "10" and a lone
    // "0" stay as they are.
    if (hour != null && hour.length() > 1 && hour.startsWith("0")) {
      hour = hour.substring(1);
    }
    hourText.setText(hour);
    minuteText.setText(DateUtil.getMinuteOfHour(time));
    dateString = DateUtil.getTodayDateText();
    dateText.setText(dateString);
  }

  public final void updateBattery(Intent intent) {
    if (intent != null && intent.getExtras() != null
        && Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
      this.batteryLevel = intent.getExtras().getInt("level");
      this.batteryScale = intent.getExtras().getInt("scale");

      // The percent is truncated, e.g. level 87 of scale 100 gives 87; only exactly 100 uses the
      // full-charge string.
      int percent = (int) ((float) batteryLevel / batteryScale * 100);
      if (percent == 100) {
        batteryText = getResources().getString(R.string.battery_charging_full);
      } else {
        batteryText = String.format(RoshanApplication.getInstance().getString(R.string.battery_text), percent);
      }

      boolean c = (intent.getExtras().getInt("status") == BatteryManager.BATTERY_STATUS_CHARGING);
      // Only a change of charging state moves the switcher; repeated intents with the same status
      // just refresh the charging text below.
      if (c != charging) {
        if (c) {
          showChargingText();
          postDelayed(dateRunnable, 3000);
        } else {
          showDateText();
        }
      }
      charging = c;
      chargingText.setText(batteryText);
    }
  }

  /**
   * Posted by updateBattery 3000 ms after charging starts and removed by both show methods.
   */
  public Runnable dateRunnable = new ClockRefreshRunnable(this);
}
