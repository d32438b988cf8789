/*
 * Switches between an expanded and a grouped view of the suggestions under one parent model.
 * expand replaces an action in its parent's children with the action's own children, labels the
 * first child "first" and sets the action as their provider. groupItems does the reverse,
 * collecting each run of items that share the scene's provider back under that provider. Both
 * write the new list to the parent and to the cached list.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.List;

public class SuggestionList extends CachedModelList {

  public SuggestionList(long topId, List<Model> items, BaseModelAdapter.ModelListener<Model> modelListener) {
    super("sug_list_" + topId, items, modelListener);
  }

  public void expand(Model action) {
    Model provider = action.getParent();
    List<Model> items = new ArrayList<Model>();
    List<Model> brothers = provider.getChildren();
    for (int i = 0; i < brothers.size(); i++) {
      Model brother = brothers.get(i);
      if (!brother.equals(action)) {
        items.add(brother);
      } else {
        List<Model> children = action.getChildren();
        for (int j = 0; j < children.size(); j++) {
          if (j == 0) {
            children.get(j).setLabel("first");
          }
          children.get(j).setProvider(action);
        }
        items.addAll(children);
      }
    }
    provider.setChildren(items);
    setItems(items);
  }

  public void groupItems(Model scene) {
    Model cardModel = scene.getParent();
    List<Model> items = new ArrayList<Model>();
    List<Model> brothers = cardModel.getChildren();
    Model lastProvider = scene.getProvider();
    List<Model> candidates = new ArrayList<Model>();
    for (int i = 0; i < brothers.size(); i++) {
      Model brother = brothers.get(i);
      // Items with a different provider are kept as they are, so their order around the regrouped
      // run is preserved.
      if (!lastProvider.equals(brother.getProvider())) {
        items.add(brother);
      } else {
        candidates.add(brother);
        // The provider is added when its run ends, either because the next item has another
        // provider or because the list ends. For example, children A B C of provider P between X
        // and Y collapse to X P Y.
        if ((i < brothers.size() - 1 && !brother.getProvider().equals(
                brothers.get(i + 1).getProvider()))
            || i == brothers.size() - 1) {
          lastProvider.setChildren(candidates);
          items.add(lastProvider);
        }
      }
    }
    cardModel.setChildren(items);
    setItems(items);
  }

  @Override
  protected void onStop() {
    super.onStop();
    setItems(new ArrayList<Model>(this.items));
  }

}
