/*
 * Binds a suggestion through StoryCardActionPresenter and sets its arrow's click listener to
 * ExpandActionsListener, which expands this model's actions in the SuggestionList.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

public class SuggestionPresenter extends ModelPresenter{
  
  @Override
  protected void bind2(Model model) {
    bindChild(new StoryCardActionPresenter("SUGGESTION_ACTION_CLICK"), model);

    getViewHelper().find(R.id.arrow).setOnClickListener(new ExpandActionsListener(this, model));
  }
  
}
