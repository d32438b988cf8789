/*
 * Sets which parts of a suggestion row in a scene card are visible. Unlike SceneCardPresenter, the
 * info list takes precedence over the description here; with neither, both are hidden along with
 * the top divider. The bottom divider shows when the row is last among its parent's children or
 * when the next sibling is another SCENE_SUGGESTION.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

import java.util.List;

public class SceneSuggestionPresenter extends ModelPresenter{

  @Override
  protected void bind2(final Model model) {
    // details
    if (!ListUtils.isEmpty(model.getSuggestionDetail().field)) {
      getViewHelper().find(R.id.top_divider).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.description).setVisibility(View.GONE);
      getViewHelper().find(R.id.infos).setVisibility(View.VISIBLE);
    } else if (!TextUtils.isEmpty(model.getDescription())) {
      getViewHelper().find(R.id.top_divider).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.description).setVisibility(View.VISIBLE);
      getViewHelper().find(R.id.infos).setVisibility(View.GONE);
    } else  {
      getViewHelper().find(R.id.top_divider).setVisibility(View.GONE);
      getViewHelper().find(R.id.description).setVisibility(View.GONE);
      getViewHelper().find(R.id.infos).setVisibility(View.GONE);
    }
    List<com.brarofen.ripple_framework.model.Model> children = model.getParent().getChildren();
    // getPosition is used as an index into the parent's children, so it must match that list's
    // order; for example, index 3 of 4 children is last and shows the divider.
    int index = model.getPosition();
    // The size check comes first, so get(index + 1) is never called on the last row.
    if (index == children.size() - 1 || children.get(index + 1).getContentType().equals(ContentTypeEnum.ContentType.SCENE_SUGGESTION)) {
      getViewHelper().find(R.id.divider).setVisibility(View.VISIBLE);
    } else {
      getViewHelper().find(R.id.divider).setVisibility(View.GONE);
    }
  }
  
}
