package common;

import android.view.View;

import com.brarofen.accessibility.hibernation.HibernationManager;
import com.brarofen.accessibility.hibernation.view.AppHibernatingView;

import app.core.AppContext;

/**
 * The hibernating window's buttons: cancel (or back) ends a running hibernation; once it is over,
 * the window goes away.
 */
public class HibernateListener implements AppHibernatingView.HibernateActionListener {

  private final HibernationManager manager;

  public HibernateListener(HibernationManager manager) {
    this.manager = manager;
  }

  @Override
  public void onAction(View view) {
    if (manager.isRunning()) {
      manager.finish();
    } else {
      onFinish(view);
    }
  }

  @Override
  public void onFinish(View view) {
    HibernationManager.getHibernatingView(manager).unbind(AppContext.getContext());
  }
}
