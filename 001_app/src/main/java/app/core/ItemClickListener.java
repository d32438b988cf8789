/*
 * Click handler for an action card: it has the navigation service open the model itself, using the
 * binder's context and the clicked view, then logs a redirect on a card in the attachment module,
 * with the model's long id as the text.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

class ItemClickListener extends ClickListener {
  final ItemClickBinder binder;
  final Model model;

  ItemClickListener(ItemClickBinder binder, Model model, Model model2) {
    super(model);
    this.binder = binder;
    this.model = model2;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActionHandler navigator = (ActionHandler)ServiceLocator.getInstance().getService("navigation");
    navigator.openItem(this.binder.getContext2(), view, this.model, 262);
    this.logClickEvent(view, Logger.Module.ATTACHMENT, ViewLogPackage.Element.CARD, ViewLogPackage.Action.REDIRECT, String.valueOf(this.model.getLongId()), null);
    return true;
  }
}
