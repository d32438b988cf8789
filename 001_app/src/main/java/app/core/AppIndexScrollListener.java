package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.snaplock.activity.settings.AppPickerActivity;
import com.brarofen.roshan.ui.widget.view.IndexView;

public class AppIndexScrollListener implements IndexView.OnIndexChangedListener {

  final AppPickerActivity activity;

  public AppIndexScrollListener(AppPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void scrollToSection(String s) {
    if (TextUtils.isEmpty(s)) {
      return;
    }
    // The adapter position is used unchanged, with no header offset. Only the first character
    // counts.
    int position = activity.getAdapter().sectionPositionFor(s.charAt(0));
    activity.getListView().setSelection(position);
  }
}
