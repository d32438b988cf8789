/*
 * Paints the view background with the integer color stored as the model's scene_color extra, or
 * with the divider color resource when no extra is set.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

public class SceneColorPresenter extends ModelPresenter {

  @Override
  protected void bind2(Model model) {
    Object color = model.getExtra(R.id.scene_color);
    if (color == null) {
      getView().setBackgroundResource(R.color.scene_card_divider_color);
    } else {
      getView().setBackgroundColor((Integer) color);
    }
  }

}
