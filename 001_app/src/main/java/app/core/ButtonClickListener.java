/*
 * Handles a tap on a card's action button: it asks the navigation service to open the page for the
 * binder model's long id, titled with the model's title and its provider's title, then logs a
 * redirect click carrying the button label.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

class ButtonClickListener extends ClickListener {
  final CardBinders2.ActionButtonBinder binder;
  final Model model;

  /**
   * The first model goes to ClickListener and the second is kept for the titles;
   * ActionButtonBinder passes the same model as both.
   */
  ButtonClickListener(CardBinders2.ActionButtonBinder binder, Model model, Model model2) {
    super(model);
    this.binder = binder;
    this.model = model2;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActionHandler handler = (ActionHandler) ServiceLocator.getInstance().getService("navigation");
    handler.navigateToPage(view.getContext(), binder.getModel().getLongId(), model.getTitle(),
        model.getProvider().getTitle());
    this.logClickEvent(view, Logger.Module.UI, ViewLogPackage.Element.BUTTON, ViewLogPackage.Action.REDIRECT,
        ((TextView) view).getText().toString(), null);
    return true;
  }
}
