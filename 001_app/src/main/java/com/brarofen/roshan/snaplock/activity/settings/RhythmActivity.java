/*
 * Shows usage-rhythm charts: views are looked up first, then a background loader is started that
 * fills the curve chart, bar chart and two description texts through the static accessors. The
 * loader can also measure text with this activity's width helper.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.RhythmBarChartView;
import com.brarofen.roshan.ui.widget.view.RhythmCurveChartView;

import app.core.RhythmChartLoader;
import app.core.ServiceLocator;

public class RhythmActivity extends BaseSettingActivity {

  private RhythmCurveChartView curveChart;
  private TextView dailyUsageText;
  private TextView dailyRankText;
  private RhythmBarChartView barChart;

  /**
   * An AsyncTask runs only once, so each activity instance gets its own loader.
   */
  private AsyncTask<Void, Void, Void> loadTask = new RhythmChartLoader(this);

  // Accessors used by the chart loader.
  public static float measureTextStatic(RhythmActivity activity, String text, TextPaint paint) {
    return activity.measureTextWidth(text, paint);
  }

  public static RhythmCurveChartView getCurveChart(RhythmActivity activity) {
    return activity.curveChart;
  }

  public static TextView getDailyUsageText(RhythmActivity activity) {
    return activity.dailyUsageText;
  }

  public static TextView getDailyRankText(RhythmActivity activity) {
    return activity.dailyRankText;
  }

  public static RhythmBarChartView getBarChart(RhythmActivity activity) {
    return activity.barChart;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.keyguard_rhythm);
    initViews();
    // Started after initViews so the loader finds the views already bound.
    app.getTaskExecutor().executeTask(loadTask, new Void[0]);
    ServiceLocator.getInstance().getLogger()
        .withActivityPage(this, "snaplock://setting/preferences/app_shortcuts/app_rhythm").attachContext(this);
  }

  @Override
  protected int getTitleResId() {
    return R.string.rhythm_title;
  }

  private void initViews() {
    curveChart = (RhythmCurveChartView) findViewById(R.id.rhythm_curve_chart);
    barChart = (RhythmBarChartView) findViewById(R.id.rhythm_bar_chart);
    dailyUsageText = (TextView) findViewById(R.id.rhythm_text_daily_usage_description);
    dailyRankText = (TextView) findViewById(R.id.rhythm_text_daily_rank_description);
  }

  private float measureTextWidth(String text, TextPaint paint) {
    // Adds each character's advance width: for "ab" with widths 6 and 7 the result is 13; an empty
    // string gives a zero-length array and 0.
    float[] textWidths = new float[text.length()];
    paint.getTextWidths(text, textWidths);
    float resultWidth = 0;
    for (float width : textWidths) {
      resultWidth += width;
    }
    return resultWidth;
  }
}
