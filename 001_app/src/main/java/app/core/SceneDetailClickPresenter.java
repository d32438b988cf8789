/*
 * On each bind, sets a new click listener on the view that opens the model's scene detail screen.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

public class SceneDetailClickPresenter extends ModelPresenter {

  @Override
  protected void bind2(Model model) {
    getView().setOnClickListener(new SceneDetailClickListener(this));
  }

}
