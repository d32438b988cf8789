/*
 * Loads usage data off the main thread and fills the rhythm screen's charts. doInBackground reads
 * the sparse usage counts and the ranked bar items (built with an argument of 8), then turns the
 * counts into a 25-slot list with a total and a maximum. onPostExecute runs on the main thread and
 * gives that list to the curve chart. It writes either a summary or an empty-data message. It then
 * builds a line-wrapped rank text from at most the first three bar items, or hides the rank text
 * and bar chart when there are no items.
 */
package app.core;

import android.os.AsyncTask;
import android.util.SparseIntArray;
import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.activity.settings.RhythmActivity;
import com.brarofen.roshan.ui.widget.RhythmBarChartView;

import java.util.ArrayList;
import java.util.List;

public class RhythmChartLoader extends AsyncTask<Void, Void, Void> {

  final RhythmActivity activity;
  /**
   * One entry for each key 0 to 24 in order. Keys with no data get 0, so the curve chart always
   * gets 25 values.
   */
  ArrayList<Integer> dayCounts;
  SparseIntArray sparseValues;
  List<RhythmBarChartView.BarItem> rankItems;
  /**
   * Sum and largest value of the counts found. Both stay 0 when no key in range has data.
   */
  int totalCount = 0;
  int maxCount = 0;

  public RhythmChartLoader(RhythmActivity activity) {
    dayCounts = new ArrayList<Integer>();
    this.activity = activity;
  }

  @Override
  protected Void doInBackground(Void... params) {
    sparseValues = ShortcutUtil.getUsageCounts();
    rankItems = ShortcutUtil.buildRhythmBarItems(8);
    // Example: counts {3:4, 9:7} give 4 at index 3, 7 at index 9 and zeros elsewhere, with
    // totalCount 11 and maxCount 7.
    for (int i = 0; i < 25; i++) {
      if (sparseValues.indexOfKey(i) != -1) {
        dayCounts.add(sparseValues.get(i));
        totalCount += sparseValues.get(i);
        if (sparseValues.get(i) > maxCount) {
          maxCount = sparseValues.get(i);
        }
      } else {
        dayCounts.add(0);
      }
    }
    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    RhythmActivity.getCurveChart(activity).setData(dayCounts);
    RhythmActivity.getCurveChart(activity).startAnimation();
    // maxCount is above 0 only when some count is positive. Missing or all-zero data gets the
    // empty-data text instead of the formatted total and peak.
    if (maxCount > 0) {
      String str = activity.getResources().getString(R.string.rhythm_chart_description);
      str = String.format(str,
              totalCount,
              maxCount
      );
      RhythmActivity.getDailyUsageText(activity).setText(str);
    } else {
      RhythmActivity.getDailyUsageText(activity).setText(
          activity.getResources().getString(R.string.rhythm_empty_data_description));
    }

    if (rankItems != null && rankItems.size() != 0) {
      RhythmActivity.getBarChart(activity).setData(rankItems);
      String rankText = activity.getResources().getString(R.string.rhythm_chart_usage_rank_description);
      // width tracks the pixel width of the current text line. It starts as the rank heading
      // measured with the rank text's paint.
      float width = RhythmActivity.measureTextStatic(activity,rankText,RhythmActivity.getDailyRankText(activity).getPaint());
      for (int i = 0; i < rankItems.size(); i++) {
        // Only the first three ranked items go into the text. The bar chart still gets the whole
        // list.
        if (i == 3) {
          break;
        }
        RhythmBarChartView.BarItem item = rankItems.get(i);
        String text = String.format(activity.getResources().getString(R.string.rhythm_chart_usage_rank_item), item.label);
        float textWidth = RhythmActivity.measureTextStatic(activity,text,RhythmActivity.getDailyUsageText(activity).getPaint());
        // Greedy wrapping: if the item would push the line past chart_bar_description_width, it
        // starts a new line and width resets to the item's width. Otherwise it is appended and its
        // width is added.
        if (width + textWidth > activity.getResources().getDimensionPixelSize(R.dimen.chart_bar_description_width)) {
          rankText +="\n"+text;
          width = RhythmActivity.measureTextStatic(activity,text,RhythmActivity.getDailyUsageText(activity).getPaint());
        } else {
          rankText +=text;
          width += RhythmActivity.measureTextStatic(activity,text,RhythmActivity.getDailyUsageText(activity).getPaint());
        }
      }
      RhythmActivity.getDailyRankText(activity).setText(rankText);
      RhythmActivity.getBarChart(activity).invalidate();
    } else {
      RhythmActivity.getDailyRankText(activity).setVisibility(View.GONE);
      RhythmActivity.getBarChart(activity).setVisibility(View.GONE);
    }
  }
}
