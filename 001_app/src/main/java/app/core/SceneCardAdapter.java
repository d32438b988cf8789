package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;

/**
 * Scene cards of the glance list: every model is shown with the scene card layout and binders.
 */
public class SceneCardAdapter extends CardRecyclerAdapter {

  @Override
  protected Presenter createItemHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.scene_card_layout);
    return CardBinders.createSceneBinder(view, getListHolder());
  }
}
