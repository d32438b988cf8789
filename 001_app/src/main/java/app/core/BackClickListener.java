/*
 * Click handler that goes back: it takes the Activity from the bound image view's context and
 * calls onBackPressed on it.
 */
package app.core;

import android.app.Activity;
import android.view.View;

class BackClickListener implements View.OnClickListener {

  final ImageBackBinder imageBinder;

  BackClickListener(ImageBackBinder imageBinder) {
    this.imageBinder = imageBinder;
  }

  @Override
  public void onClick(View currentView) {
    // Uses the binder's view, not the clicked one; that view's context must be an Activity or the
    // cast fails.
    View view = imageBinder.getView();
    Activity activity = ((Activity) view.getContext());
    activity.onBackPressed();
  }

}
