/*
 * Click listener that SuggestionPresenter puts on a suggestion's arrow. It asks the card's
 * SuggestionList to expand this model's actions, logs an expand_actions click and returns true.
 * The owner's data has to be a CardBinderContext holding a SuggestionList, since both are cast
 * without a check.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

class ExpandActionsListener extends ClickListener{
  
  ExpandActionsListener(SuggestionPresenter o, Model th) {
    owner = o;
    model = th;
  }
  
  final SuggestionPresenter owner;
  final Model model;

  @Override
  public boolean shouldHandleClick(View view) {
    ((SuggestionList) ((CardBinderContext) owner.getData()).getList()).expand(model);
    logClickEvent(view, Logger.Module.GLANCE, ViewLogPackage.Element.ICON, ViewLogPackage.Action.EXPAND, "expand_actions", null);
    return true;
  }

}
