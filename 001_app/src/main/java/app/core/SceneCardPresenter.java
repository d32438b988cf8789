/*
 * Sets which parts of a scene card are visible, using the model's first child as the scene. It
 * counts the scene's children that have children of their own as actions. The action row and
 * bottom divider show when there is at least one action, and the action spinner only when there
 * are more than two. The detail area shows the description if there is one, otherwise the info
 * list, otherwise neither and no top divider. Every bind logs an OPEN of story_card on the card
 * view.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

public class SceneCardPresenter extends ModelPresenter {
  
  @Override
  protected void bind2(final Model model) {
    final Model scene = model.getChildren().get(0);
    // Example: children with 0, 2 and 1 grandchildren count as 2, so the action row shows but the
    // spinner stays hidden.
    final int count = countVisibleActions(scene);
    // actions
    if (count == 0) {
      getViewHelper().find(R.id.action_layout).setVisibility(View.GONE);
      getViewHelper().find(R.id.bottom_divider).setVisibility(View.GONE);
    } else {
      getViewHelper().find(R.id.action_layout).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.bottom_divider).setVisibility(View.VISIBLE);
    }
    // spinner
    getViewHelper().find(R.id.action_spinner).setVisibility(count > 2 ? View.VISIBLE : View.GONE);
    // details
    if (!TextUtils.isEmpty(scene.getDescription())) {
      getViewHelper().find(R.id.top_divider).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.description).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.infos).setVisibility(View.GONE);
    } else if (!ListUtils.isEmpty(scene.getSuggestionDetail().field)) {
      getViewHelper().find(R.id.top_divider).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.description).setVisibility(View.GONE);
      getViewHelper().find(R.id.infos).setVisibility(View.VISIBLE);
    } else {
      getViewHelper().find(R.id.top_divider).setVisibility(View.GONE);
      getViewHelper().find(R.id.description).setVisibility(View.GONE);
      getViewHelper().find(R.id.infos).setVisibility(View.GONE);
    }
    
    // Runs on every bind, so binding the same card again logs again.
    ServiceLocator.getInstance().getLogger().logElement(getView(),
                                                        Logger.Module.GLANCE,
                                                        ViewLogPackage.Element.CARD,
                                                        ViewLogPackage.Action.OPEN,
                                                        "story_card",
                                                        null);
  }

  private int countVisibleActions(Model scene) {
    int count = 0;
    for (Model m : scene.getChildren()) {
      if (!ListUtils.isEmpty(m.getChildren())) {
        count += 1;
      }
    }
    return count;
  }

}
