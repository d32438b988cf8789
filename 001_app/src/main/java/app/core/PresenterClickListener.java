/*
 * Click listener for ActionClickPresenter that navigates to and logs the model's action.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.model.Model;

class PresenterClickListener extends ClickListener {

  final ActionClickPresenter presenter;
  final Model model;

  PresenterClickListener(ActionClickPresenter presenter, Model clickLogBoundModel, Model model) {
    super(clickLogBoundModel);
    this.presenter = presenter;
    this.model = model;
  }

  @Override
  public boolean shouldHandleClick(View v) {
    // Only a model with an action is handled; navigation uses the presenter's view rather than the
    // clicked view, and returning false leaves the click unhandled here.
    if (model.getAction() != null) {
      presenter.navigate(presenter.getView(), model);
      logActionClick(v, presenter.logModule, presenter.logElement, model.getAction());
      return true;
    }
    return false;
  }

}
