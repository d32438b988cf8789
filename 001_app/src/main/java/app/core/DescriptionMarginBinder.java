/*
 * Sets the description view's top margin from the model's large_margin extra: 16dp converted to
 * pixels when true, zero when false.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

final class DescriptionMarginBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    // When the extra is missing or not a Boolean, the margin is left as it was.
    if (model.getExtra(R.id.large_margin) != null &&
        model.getExtra(R.id.large_margin) instanceof Boolean) {
      boolean withLargeMargin = (Boolean) model.getExtra(R.id.large_margin);
      View view = getViewHelper().find(R.id.description).getView();
      // Only FrameLayout parameters are changed, so under any other parent the margin stays as it
      // was; setLayoutParams makes the view lay out again with the new margin.
      if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (withLargeMargin) {
          params.topMargin = (int) DisplayUtils.dpToPx(getContext2(), 16f);
        } else {
          params.topMargin = 0;
        }
        view.setLayoutParams(params);
      }
    }
  }

}
