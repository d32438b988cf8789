/*
 * Makes the bound view open the model as an item on tap through ItemClickListener.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

final class ItemClickBinder extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    getView().setOnClickListener(new ItemClickListener(this, model, model));
  }

}
