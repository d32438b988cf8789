/*
 * Styles a section wrapper from its model: the header shows only for a non-empty title, and the
 * container's margin and fallback background depend on whether the first child is a single
 * highlight.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

/**
 * Presenter for section header.
 *
 */
public class SectionHeaderPresenter extends ModelPresenter {

  @Override
  protected void bind2(Model model) {
    if (TextUtils.isEmpty(model.getTitle())) {
      getViewHelper().findViewHolder(R.id.header).setVisibility(View.GONE);
    } else {
      getViewHelper().findViewHolder(R.id.header).setVisibility(View.VISIBLE);
    }

    // A single highlight hides the header even when a title exists and drops the container's top
    // margin and padding.
    if (isSingleHighlight(model)) {
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, 0);
      getViewHelper().findViewHolder(R.id.header).setVisibility(View.GONE);
      getViewHelper().findViewHolder(R.id.container).setLayoutParams(params);
      getViewHelper().findViewHolder(R.id.container).setPadding(0, 0, 0, 0);
      // A background color is only set when there are no covers: grey in the highlight case, white
      // in the else branch.
      if (ListUtils.isEmpty(model.getCovers())) {
        getViewHelper().findViewHolder(R.id.container)
            .setBackgroundColor(getContext().getResources().getColor(R.color.grey_96));
      }
    } else {
      // Normal sections get a fresh params object on each bind, with section_margin_top as the
      // only margin.
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0,
          getContext().getResources().getDimensionPixelOffset(R.dimen.section_margin_top), 0, 0);
      getViewHelper().findViewHolder(R.id.container).setLayoutParams(params);
      getViewHelper().findViewHolder(R.id.container).setPadding(0, 0, 0, 0);
      if (ListUtils.isEmpty(model.getCovers())) {
        getViewHelper().findViewHolder(R.id.container)
            .setBackgroundColor(
                getContext().getResources().getColor(R.color.white_no_transparency));
      }
    }
  }

  /**
   * Only the first child's template type is checked; an empty or null child list is never a
   * highlight.
   */
  private static boolean isSingleHighlight(Model model) {
    if (ListUtils.isEmpty(model.getChildren())) {
      return false;
    }
    return model.getChildren().get(0).getTemplateType()
        == TemplateTypeEnum.TemplateType.SINGLE_HIGHLIGHT;
  }

}
