/*
 * Scrolls the notification app list to the section picked in the side index view, adding the
 * list's header views to the target position.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;
import com.brarofen.roshan.ui.widget.IndexView;

public class IndexScrollListener implements IndexView.IndexChangedListener {

  final AlphabeticNotificationConfigActivity activity;

  public IndexScrollListener(AlphabeticNotificationConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIndexSelected(String section) {
    if (TextUtils.isEmpty(section)) {
      return;
    }
    // The "header" index jumps to the top of the list.
    int position = "header".equals(section) ? 0 : AlphabeticNotificationConfigActivity.getAdapter(activity).sectionPositionFor(section.charAt(0)) +
        AlphabeticNotificationConfigActivity.getListView(activity).getHeaderViewsCount();
    // Letter sections sit below the header views: with one header, a section starting at adapter
    // row 7 scrolls the list to row 8.
    AlphabeticNotificationConfigActivity.getListView(activity).setSelection(position);
  }
}
