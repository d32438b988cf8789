/*
 * Shows a rhythm screen with a curve chart, a bar chart and two description texts, and starts one
 * background data task that is handed this activity. Static accessors give code holding an
 * instance access to the private views, and a helper measures text width.
 */
package com.brarofen.roshan.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import com.brarofen.roshan.R;
import com.brarofen.roshan.ui.widget.RhythmBarChartView;
import com.brarofen.roshan.ui.widget.RhythmCurveChartView;

import app.AsyncTaskStarter;
import app.model.RhythmBackClickListener;
import app.model.RhythmDataTask;

public class RhythmActivity extends BaseSettingActivity {

  /**
   * Built while the activity is constructed, before any view exists. An AsyncTask runs only once,
   * so each activity instance gets a single run.
   */
  private AsyncTask<Void, Void, Void> dataTask = new RhythmDataTask(this);
  private TextView dailyUsageDescription;
  private TextView dailyRankDescription;
  private RhythmCurveChartView curveChart;
  private RhythmBarChartView barChart;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    setContentView(R.layout.keyguard_rhythm);
    findViewById(R.id.rhythm_back_btn)
        .setOnClickListener(new RhythmBackClickListener(this));
    curveChart = (RhythmCurveChartView) findViewById(R.id.rhythm_curve_chart);
    barChart = (RhythmBarChartView) findViewById(R.id.rhythm_bar_chart);
    dailyUsageDescription = (TextView) findViewById(R.id.rhythm_text_daily_usage_description);
    dailyRankDescription = (TextView) findViewById(R.id.rhythm_text_daily_rank_description);
    // Comes after every findViewById, so the view fields are set before the task starts.
    AsyncTaskStarter.execute(dataTask, new Void[0]);
  }


  /**
   * Adds up the per-character widths from getTextWidths; for example "ab" with widths 6 and 7
   * gives 13, and empty text gives 0.
   */
  public static float measureTextWidth(String text, TextPaint textPaint) {
    float[] widths = new float[text.length()];
    textPaint.getTextWidths(text, widths );
    float textWidth = 0;
    for (int i = 0; i < widths.length; i++){
      textWidth += widths[i];
    }
    return textWidth;
  }

  /**
   * These static accessors return null if called before onCreate has run.
   */
  public static RhythmCurveChartView getCurveChart(RhythmActivity instance) {
    return instance.curveChart;
  }

  public static TextView getDailyUsageDescription(RhythmActivity instance) {
    return instance.dailyUsageDescription;
  }

  public static TextView getDailyRankDescription(RhythmActivity instance) {
    return instance.dailyRankDescription;
  }

  public static RhythmBarChartView getBarChart(RhythmActivity instance) {
    return instance.barChart;
  }
}
