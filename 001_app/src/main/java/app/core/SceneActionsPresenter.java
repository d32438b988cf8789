/*
 * Fills a card's actions container from the suggestions of the card's first child scene. Each of
 * the first two suggestions becomes an inflated action view bound to a StoryCardActionPresenter.
 * When there are three or more suggestions, a SceneSpinnerPresenter is bound to the spinner view
 * with the whole scene.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

import java.util.List;

public class SceneActionsPresenter extends ModelPresenter {

  @Override
  protected void bind2(Model model) {
    Model scene = model.getChildren().get(0);
    List<Model> actions = scene.getChildren();

    ViewGroup container = getViewHelper().find(R.id.actions).asViewGroup();
    View spinner = getViewHelper().find(R.id.action_spinner).getCurrentView();

    // Clearing first keeps a rebind from stacking old action views.
    container.removeAllViews();
    if (actions.size() > 0) {
      addActionView(container, actions.get(0));
      if (actions.size() > 1) {
        addActionView(container, actions.get(1));
        if (actions.size() > 2) {
          bindChildToView(new SceneSpinnerPresenter(), spinner, scene);
        }
      }
    }
  }

  private void addActionView(ViewGroup container, Model suggestion) {
    // A suggestion without children adds no view, so the container can hold fewer than two action
    // views even when two suggestions exist.
    if (ListUtils.isEmpty(suggestion.getChildren())) {
      return;
    }
    View view = ViewUtils.inflate(container, R.layout.scene_action_layout);
    bindChildToView(new StoryCardActionPresenter("STORY_CARD_ACTION_CLICK"), view, suggestion);
    container.addView(view);
  }

}
