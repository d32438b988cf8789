/*
 * Handles the scene card's overflow menu. Position 0 is ignored; after one is subtracted, 0
 * deletes the card by posting a DeleteCardRunnable on the view, and 1 opens FeedbackActivity. Both
 * entries report to StoryLogger with SceneManager's model for the card's long id and log a button
 * OPEN event. The spinner is then reset to position 0.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener{
 
 
  final SceneSpinnerPresenter owner;
 
  SpinnerItemListener(SceneSpinnerPresenter o) {
    owner = o;
  }
 
  @Override
  public void onItemSelected(android.widget.AdapterView<?> adapterView, View view, int index, long id) {
    Model model = owner.getModel();
    // Position 0 is the spinner's resting entry. The setSelection(0) reset at the end also lands
    // here and returns without acting.
    if (model == null || index == 0) {
      return;
    }
    // Example: choosing the second menu entry arrives as index 2, becomes 1 and opens feedback.
    // Values above 1 fall through to the reset.
    index--;
    switch (index) {
    case 0: // delete
      Runnable deleteRunnable = new DeleteCardRunnable(this);
      // Posting delays the SceneManager call until after this callback; the runnable reads the
      // model's id only when it runs.
      view.post(deleteRunnable);
      StoryLogger.reportMenuCancel(RoshanApplication.getProcessConfig().getModule(SceneManager.class).getModel(owner.getModel().getLongId()), view);
      ServiceLocator.getInstance().getLogger().logElement(view,
                                                          Logger.Module.GLANCE,
                                                          ViewLogPackage.Element.BUTTON,
                                                          ViewLogPackage.Action.OPEN,
                                                          "delete_card",
                                                          null)
                    .unbindView(view);
      break;
    case 1: // feedback
      Context context = view.getContext();
      context.startActivity(new Intent(context, FeedbackActivity.class));
      StoryLogger.reportErrorEnd(RoshanApplication.getProcessConfig().getModule(SceneManager.class).getModel(owner.getModel().getLongId()));
      ServiceLocator.getInstance().getLogger().logElement(view,
                                                          Logger.Module.GLANCE,
                                                          ViewLogPackage.Element.BUTTON,
                                                          ViewLogPackage.Action.OPEN,
                                                          "error_report",
                                                          null)
                    .unbindView(view);
      break;
    }
    // Going back to 0 means choosing the same entry again is a change and fires once more.
    adapterView.setSelection(0);
  }
 
  @Override
  public void onNothingSelected(android.widget.AdapterView<?> adapterView) {}
 
}
