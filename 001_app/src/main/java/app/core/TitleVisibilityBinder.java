/*
 * Shows or hides the title and sub-title views according to whether the model's title and sub
 * title are non-empty; each is decided separately, so one can be hidden while the other shows.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

final class TitleVisibilityBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    // TextUtils.isEmpty treats null as empty, so a missing title also hides the view.
    if (TextUtils.isEmpty(model.getTitle())) {
      getViewHelper().select(R.id.title).hide();
    } else {
      getViewHelper().select(R.id.title).show();
    }
    if (TextUtils.isEmpty(model.getSubTitle())) {
      getViewHelper().select(R.id.sub_title).hide();
    } else {
      getViewHelper().select(R.id.sub_title).show();
    }
  }

}
