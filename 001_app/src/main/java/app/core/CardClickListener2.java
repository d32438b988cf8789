/*
 * Click handler for a card icon: it asks the navigation service to open the model's provider,
 * using the binder's context and the clicked view, then logs a redirect on a card in the box
 * module.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

class CardClickListener2 extends ClickListener {
  final CardClickBinder binder;
  final Model model;

  /**
   * CardClickBinder passes the same model for the superclass and for this field.
   */
  CardClickListener2(CardClickBinder binder, Model model, Model model2) {
    super(model);
    this.binder = binder;
    this.model = model2;
  }

  @Override
  public boolean shouldHandleClick(View view) {
    ActionHandler navigator = (ActionHandler)ServiceLocator.getInstance().getService("navigation");
    // The number 514 is passed to openItem exactly as written.
    navigator.openItem(this.binder.getContext2(), view, this.model.getProvider(), 514);
    this.logClickEvent(view, Logger.Module.BOX, ViewLogPackage.Element.CARD, ViewLogPackage.Action.REDIRECT, null, null);
    return true;
  }
}
