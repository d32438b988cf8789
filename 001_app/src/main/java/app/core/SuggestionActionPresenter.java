/*
 * Sets an action row's dividers from its neighbours in the parent's children. The top divider
 * hides when the previous sibling is also a SUGGESTION_ACTION, and the bottom divider shows when
 * the row is last or is followed by a SCENE_SUGGESTION.
 */
package app.core;

import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

import java.util.List;

public class SuggestionActionPresenter extends ModelPresenter{
  
  @Override
  protected void bind2(Model model) {
    List<Model> children = model.getParent().getChildren();
    int index = model.getPosition();
    
    // Reads index - 1 without a check, so this row must never be at position 0 of its parent's
    // children.
    if (children.get(index - 1).getContentType().equals(ContentTypeEnum.ContentType.SUGGESTION_ACTION)) {
      getViewHelper().find(R.id.top_divider).setVisibility(View.GONE);
    } else {
      getViewHelper().find(R.id.top_divider).setVisibility(View.VISIBLE);
    }
    if (index == children.size() - 1 || children.get(index + 1).getContentType().equals(ContentTypeEnum.ContentType.SCENE_SUGGESTION)) {
      getViewHelper().find(R.id.divider).setVisibility(View.VISIBLE);
    } else {
      getViewHelper().find(R.id.divider).setVisibility(View.GONE);
    }
  }

}
