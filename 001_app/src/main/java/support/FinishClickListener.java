package support;

import android.view.View;

import com.brarofen.accessibility.hibernation.view.AppHibernatingView;

/**
 * The hibernating window's finish button, handed to the window's listener.
 */
public class FinishClickListener implements View.OnClickListener {

  private final AppHibernatingView view;

  public FinishClickListener(AppHibernatingView view) {
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    AppHibernatingView.getListener(view).onFinish(v);
  }
}
