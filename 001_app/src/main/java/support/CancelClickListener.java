package support;

import android.view.View;

import com.brarofen.accessibility.hibernation.view.AppHibernatingView;

/**
 * The hibernating window's cancel button, handed to the window's listener as an action.
 */
public class CancelClickListener implements View.OnClickListener {

  private final AppHibernatingView view;

  public CancelClickListener(AppHibernatingView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    AppHibernatingView.getListener(view).onAction(v);
  }
}
