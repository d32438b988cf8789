/*
 * Sets the bound text to a title that CardTitleText builds from the model's app detail.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

final class SubTitleBinder2 extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    getViewHelper().setText(CardTitleText.build(model.getAppDetail()));
  }

}
