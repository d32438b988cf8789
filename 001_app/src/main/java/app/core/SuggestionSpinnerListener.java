/*
 * Handles a choice in a scene suggestion's spinner. Its entries are the models passed in, shifted
 * by one because position 0 is the resting entry. A chosen model that has an action goes to
 * SceneManager's statistics with a SuggestionActionCallback for the result, and an OPEN button
 * event is logged under the model's description. The spinner is then reset to 0.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;

import java.util.List;

class SuggestionSpinnerListener implements AdapterView.OnItemSelectedListener {
  final SceneSpinnerPresenter owner;
  final List models;

  SuggestionSpinnerListener(SceneSpinnerPresenter o, List children) {
    owner = o;
    models = children;
  }

  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
    if (index == 0) {
      return;
    }
    index--;
    // Example: position 3 becomes models.get(2), which is the fifth child of the suggestion model,
    // since SceneSpinnerPresenter built this list from index 2 onward.
    Model model = (Model) models.get(index);
    if (model != null && model.getAction() != null) {
      RoshanApplication.getProcessConfig().getModule(SceneManager.class).getStatistics().handleSuggestion(model, new SuggestionActionCallback(this));
      ServiceLocator.getInstance().getLogger().logElement(
          view,
          Logger.Module.GLANCE,
          ViewLogPackage.Element.BUTTON,
          ViewLogPackage.Action.OPEN,
          model.getDescription(),
          null)
          .unbindView(view);
    }
    // Resets even when the model has no action, so the same entry can be chosen again.
    adapterView.setSelection(0);
  }

  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {}

}
