/*
 * Lays out a suggestion action row, keyed on the "first" label. The arrow shows only on the
 * "first" row. The top divider shows only on that row, and only when the previous sibling is not a
 * SUGGESTION_ACTION. The bottom divider gets the configured left and right dp margins when the
 * next sibling is a SUGGESTION_ACTION not labelled "first", and no margins otherwise.
 */
package app.core;

import android.view.View;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

import java.util.List;

public class SuggestionDividerPresenter extends ModelPresenter{
  
  @Override
  protected void bind2(Model model) {
    if ("first".equals(model.getLabel())) {
      getViewHelper().find(R.id.arrow).setVisibility(View.VISIBLE);
    } else {
      getViewHelper().find(R.id.arrow).setVisibility(View.GONE);
    }
    List<Model> children = model.getParent().getChildren();
    int index = model.getPosition();

    // Because && short-circuits, index - 1 is read only for the "first" row, which therefore must
    // not sit at position 0.
    if ("first".equals(model.getLabel()) && !children.get(index - 1).getContentType().equals(ContentTypeEnum.ContentType.SUGGESTION_ACTION)) {
      getViewHelper().find(R.id.top_divider).setVisibility(View.VISIBLE);
    } else {
      getViewHelper().find(R.id.top_divider).setVisibility(View.GONE);
    }
    // Example: a "first" row followed by an unlabelled action row gets margins on its bottom
    // divider, while the last row of the group has none.
    if (index != children.size() - 1 && children.get(index + 1).getContentType().equals(ContentTypeEnum.ContentType.SUGGESTION_ACTION) && !"first".equals(children.get(index + 1).getLabel())) {
      getViewHelper().find(R.id.bottom_divider).setMarginDp(getContext().getResources().getInteger(R.integer.glance_suggestion_action_divider_margin_left), 0.0f,getContext().getResources().getInteger(R.integer.glance_suggestion_action_divider_margin_right), 0);
    } else {
      getViewHelper().find(R.id.bottom_divider).setMarginDp(0.0f, 0.0f, 0, 0);
    }
  }
  
}
