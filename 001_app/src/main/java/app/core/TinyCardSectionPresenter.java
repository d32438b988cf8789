/*
 * Configures a SectionItemContainer root: rows come from the model's auto-grid setting, and when
 * every child uses one of the small templates it also sets a minimum item width and a
 * LongestTitleHeightInjector that reads this presenter's model.
 */
package app.core;

import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.SectionItemContainer;

import java.util.Arrays;
import java.util.List;

/**
 * Presenter for TinyCardSectionPresenter.
 *
 */
public class TinyCardSectionPresenter extends ModelPresenter {

  /**
   * Templates that count as small for the check below.
   */
  private static final List<TemplateTypeEnum.TemplateType> highlightTemplateTypes = Arrays.asList(
      TemplateTypeEnum.TemplateType.SINGLE_TINY, TemplateTypeEnum.TemplateType.SINGLE_TINY_NO_BUTTON,
      TemplateTypeEnum.TemplateType.SINGLE_HIGHLIGHT);

  @Override
  protected void bind2(Model model) {
    if (getView() instanceof SectionItemContainer) {
      SectionItemContainer container = (SectionItemContainer) getView();
      container.setMaxLines(model.getSectionAutoGridRows());
      if (isAllSmallTemplates(model)) {
        container.setMinItemWidth(getContext().getResources().getDimensionPixelOffset(
            R.dimen.card_section_item_width));
        container.setItemHeightInjector(new LongestTitleHeightInjector(this));
      }
    }
  }

  private boolean isAllSmallTemplates(Model model) {
    // An empty child list counts as not all small, so no width or injector is set.
    if (ListUtils.isEmpty(model.getChildren())) {
      return false;
    }

    for (Model child : model.getChildren()) {
      if (!highlightTemplateTypes.contains(child.getTemplateType())) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onUnbind() {
    if (getView() instanceof SectionItemContainer) {
      SectionItemContainer container = (SectionItemContainer) getView();
      // The injector holds this presenter, so it is removed before the rest of the unbind runs.
      container.setItemHeightInjector(null);
    }
    super.onUnbind();
  }

}
