package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;
import com.brarofen.roshan.ui.widget.view.IndexView;

public class IndexScrollListener implements IndexView.OnIndexChangedListener {

  final AlphabeticNotificationConfigActivity activity;

  public IndexScrollListener(AlphabeticNotificationConfigActivity activity) {
    this.activity = activity;
  }

  @Override
  public void scrollToSection(String section) {
    if (TextUtils.isEmpty(section)) {
      return;
    }
    // The "header" index jumps to the top of the list.
    int position = "header".equals(section) ? 0 : activity.getAdapter().sectionPositionFor(section.charAt(0)) +
        activity.getListView().getHeaderViewsCount();
    activity.getListView().setSelection(position);
  }
}
