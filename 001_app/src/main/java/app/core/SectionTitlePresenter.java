/*
 * Styles a section title card from its model: it tells a registered listener notifier that the
 * view was bound, shows the more action and a clickable card background only when the entity's
 * action has a non-empty intent or url, switches title colors for cover versus no cover, and sets
 * the title's bottom padding and sub-title visibility from the entity's sub title. The
 * showMoreAction flag, true by default, lets callers leave the more view out.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public class SectionTitlePresenter extends ModelPresenter {

  private boolean showMoreAction = true;

  public SectionTitlePresenter() {
    super();
  }

  public SectionTitlePresenter(boolean showMoreAction) {
    super();
    this.showMoreAction = showMoreAction;
  }

  @Override
  protected void bind2(Model model) {

    if (ServiceLocator.getInstance().getListenerNotifier() != null) {
      ServiceLocator.getInstance().getListenerNotifier().notifyBound(getView());
    }
    // Show more button

    TextView titleView = (TextView) getViewHelper().findView(R.id.title).getView();
    TextView subTitleView = (TextView) getViewHelper().findView(R.id.sub_title).getView();
    View actionMoreView = getViewHelper().findView(R.id.action_more).getView();
    // Nulling the reference makes every later more-view step skip it, so its visibility and
    // background are left as they were.
    if (!showMoreAction) {
      actionMoreView = null;
    }
    if (actionMoreView != null) {
      if (model.getEntity().action != null && (!TextUtils.isEmpty(model.getEntity().action.intent)
          || !TextUtils.isEmpty(model.getEntity().action.url))) {
        actionMoreView.setVisibility(View.VISIBLE);
      } else {
        actionMoreView.setVisibility(View.GONE);
      }
    }

    // The background goes on the view with id model when the layout has one, and on the root view
    // otherwise.
    View cardBgView = getViewHelper().findView(R.id.model).getView();
    if (cardBgView == null) {
      cardBgView = getView();
    }
    if (model.getEntity().action != null && (!TextUtils.isEmpty(model.getEntity().action.intent)
        || !TextUtils.isEmpty(model.getEntity().action.url))) {
      cardBgView.setBackgroundResource(R.drawable.jupiter_card_bg);
    } else {
      cardBgView.setBackgroundResource(R.color.white_no_transparency);
    }

    // A missing cover list or an empty first cover url hides the cover and uses dark grey text; a
    // cover is shown with both texts in white.
    if ((model.getCovers() == null || model.getCovers().isEmpty()) || TextUtils
        .isEmpty(model.getCovers().get(0).url)) {
      getViewHelper().findView(R.id.cover).setVisibility(View.GONE);
      titleView.setTextColor(getView().getResources().getColor(R.color.grey_20));
      subTitleView.setTextColor(getView().getResources().getColor(R.color.grey_60));
      if (actionMoreView != null) {
        actionMoreView.setBackgroundResource(R.drawable.ic_section_more);
      }
    } else {
      getViewHelper().findView(R.id.cover).setVisibility(View.VISIBLE);
      titleView.setTextColor(getView().getResources().getColor(R.color.white_no_transparency));
      subTitleView.setTextColor(getView().getResources().getColor(R.color.white_no_transparency));
      if (actionMoreView != null) {
        actionMoreView.setBackgroundResource(R.drawable.ic_section_more);
      }
    }

    // Padding and sub-title visibility are only changed when the title's params are LinearLayout
    // params.
    if (titleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
      if (TextUtils.isEmpty(model.getEntity().sub_title)) {
        // GROUP titles without a sub title reuse the title's top margin as bottom padding; other
        // types use a fixed dimension.
        if (model.getTemplateType() == TemplateTypeEnum.TemplateType.GROUP) {
          LinearLayout.LayoutParams params =
              (LinearLayout.LayoutParams) titleView.getLayoutParams();
          titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
              titleView.getPaddingRight(), params.topMargin);
        } else {
          titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
              titleView.getPaddingRight(), getView().getResources()
              .getDimensionPixelOffset(R.dimen.section_card_title_margin_bottom_no_subtitle));
        }
        subTitleView.setVisibility(View.GONE);
      } else {
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(),
            titleView.getPaddingRight(), getView().getResources()
            .getDimensionPixelOffset(R.dimen.section_card_title_margin_bottom));
        subTitleView.setVisibility(View.VISIBLE);
      }
    }
  }
}
