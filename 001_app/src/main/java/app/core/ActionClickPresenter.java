/*
 * Makes a bound view clickable: binding installs a PresenterClickListener for the model and
 * unbinding removes it, while the log module and element are kept for that listener to log clicks.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

public class ActionClickPresenter extends ModelPresenter {

  Logger.Module logModule;
  ViewLogPackage.Element logElement;

  public ActionClickPresenter(Logger.Module logModule, ViewLogPackage.Element logElement) {
    this.logModule = logModule;
    this.logElement = logElement;
  }

  @Override
  protected void bind2(Model model) {
    getView().setOnClickListener(new PresenterClickListener(this, model, model));
  }

  @Override
  public void onUnbind() {
    getView().setOnClickListener(null);
  }

  /**
   * Navigate to proper page.
   */
  protected void navigate(View v, Model model) {
    // The router is looked up from the service locator on every call, and the cast throws if the
    // navigation service is not an ActionRouter.
    ActionRouter router = (ActionRouter) ServiceLocator.getInstance().getService("navigation");
    router.openModel(v.getContext(), model, getView());
  }
}
