package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

/**
 * Rows of a scene's detail list: suggestion cards, collapsed action groups (their arrow expands
 * them) and the actions of an expanded group (the arrow on the first one collapses them again).
 */
public class SuggestionCardAdapter extends CardRecyclerAdapter {

  private static final int TYPE_SUGGESTION = 0;
  private static final int TYPE_ACTION_GROUP = 1;
  private static final int TYPE_EXPANDED_ACTION = 2;

  /**
   * An action that came out of an expanded group has that group as provider.
   */
  @Override
  protected int getItemTypeAt(int position) {
    Model model = getItem(position);
    if (model.getContentType() == ContentTypeEnum.ContentType.SCENE_SUGGESTION) {
      return TYPE_SUGGESTION;
    }
    return model.getProvider() != null ? TYPE_EXPANDED_ACTION : TYPE_ACTION_GROUP;
  }

  @Override
  protected Presenter createItemHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      case TYPE_SUGGESTION:
        return CardBinders.createSuggestionBinder(
            (ViewGroup) ViewInflater.inflate(parent, R.layout.suggestion_card_layout), getListHolder());
      case TYPE_EXPANDED_ACTION:
        return CardBinders.createSceneSuggestionBinder(
            ViewInflater.<View>inflate(parent, R.layout.suggestion_action_layout), getListHolder());
      default:
        return CardBinders.createSuggestionActionBinder(
            ViewInflater.<View>inflate(parent, R.layout.suggestion_action_layout), getListHolder());
    }
  }
}
