/*
 * Lays out a mini card from its model: the subtitle, or a fallback built by CardTitleText from the
 * app detail, decides whether the title fills the card and which of two card heights is used,
 * while the symbol's visibility and the background color follow the model's symbol and loaded
 * state.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

public class MiniCardPresenter extends ModelPresenter {

  @Override
  protected void bind2(Model model) {
    ViewGroup.LayoutParams params = getView().getLayoutParams();
    TextView textView = getViewHelper().findView(R.id.title).getTextView();

    CharSequence subTitle = model.getSubTitle();
    subTitle = TextUtils.isEmpty(subTitle) ? CardTitleText
        .build(getView().getContext(), model.getAppDetail())
        : subTitle;
    // With no subtitle at all the title stretches to the parent and the sub-title view is hidden;
    // the title change only happens when its params are LinearLayout params.
    if (TextUtils.isEmpty(subTitle)) {
      if (textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView
            .getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(layoutParams);
      }
      getViewHelper().findView(R.id.sub_title).setVisibility(View.GONE);
      params.height = ServiceLocator.getInstance().getContext().getResources()
          .getDimensionPixelOffset(R.dimen.jupiter_card_mini_height);
    } else {
      if (textView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView
            .getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
      }
      getViewHelper().findView(R.id.sub_title).setVisibility(View.VISIBLE);
      params.height = ServiceLocator.getInstance().getContext().getResources()
          .getDimensionPixelOffset(R.dimen.jupiter_card_mini_height_with_sub);
    }

    if (TextUtils.isEmpty(model.getEntity().symbol)) {
      getViewHelper().findView(R.id.symbol).setVisibility(View.GONE);
    } else {
      getViewHelper().findView(R.id.symbol).setVisibility(View.VISIBLE);
    }

    // Loaded models get an opaque white background, others a transparent one.
    if (model.isLoaded()) {
      getView().setBackgroundColor(getView().getResources().getColor(
          R.color.white_no_transparency));
    } else {
      getView().setBackgroundColor(getView().getResources().getColor(
          R.color.transparent));
    }

    // The root params were changed in place above; setting them again here makes the new height
    // take effect.
    getView().setLayoutParams(params);
  }
}
