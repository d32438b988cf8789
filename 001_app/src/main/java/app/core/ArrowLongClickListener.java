package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;

class ArrowLongClickListener extends ClickListener{
  
  ArrowLongClickListener(SuggestionFirstPresenter o, Model th) {
    owner = o;
    model = th;
  }
  
  final SuggestionFirstPresenter owner;
  final Model model;

  /**
   * Collapses this model's actions back into a group. The owner's data must be a CardBinderContext whose
   * list is a SuggestionList, or the casts throw.
   */
  @Override
  public boolean shouldHandleClick(View view) {
    SuggestionList list = (SuggestionList) ((CardBinderContext) owner.getData()).getList();
    list.groupItems(model);
    logClickEvent(view, Logger.Module.GLANCE, ViewLogPackage.Element.ICON, ViewLogPackage.Action.EXPAND, "pull_back_actions", null);
    return true;
  }

}
