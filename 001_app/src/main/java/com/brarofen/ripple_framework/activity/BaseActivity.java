package com.brarofen.ripple_framework.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.core.ServiceLocator;

/**
 * Base of the framework's screens. Handled clicks inside it come back through onLogClick.
 */
public class BaseActivity extends FragmentActivity {

  /**
   * Called after a click on one of this screen's views was handled and logged; the view's log
   * binding is then let go. Screens may override this to add their own page data.
   */
  public void onLogClick(View view) {
    ServiceLocator.getInstance().getLogger().unbindView(view);
  }
}
