/*
 * Makes the bound view open the model's provider on tap through CardClickListener2.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

final class CardClickBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    getView().setOnClickListener(new CardClickListener2(this, model, model));
  }

}
