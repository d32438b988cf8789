/*
 * Scrolls the app picker list to the section whose first character matches the letter the user
 * picks in the side index view.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.roshan.snaplock.activity.settings.AppPickerActivity;
import com.brarofen.roshan.ui.widget.IndexView;

public class AppIndexScrollListener implements IndexView.IndexChangedListener {

  final AppPickerActivity activity;

  public AppIndexScrollListener(AppPickerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onIndexSelected(String s) {
    // An empty selection has no first character to look up, so it is ignored.
    if (TextUtils.isEmpty(s)) {
      return;
    }
    int position = AppPickerActivity.getAdapter(activity).sectionPositionFor(s.charAt(0));
    AppPickerActivity.getListView(activity).setSelection(position);
  }
}
