/*
 * Binds a suggestion action through StoryCardActionPresenter. On the row labelled "first" it also
 * sets the arrow's click listener to ArrowLongClickListener, which groups the actions back
 * together.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

public class SuggestionFirstPresenter extends ModelPresenter{

  @Override
  protected void bind2(Model model) {
    bindChild(new StoryCardActionPresenter("SUGGESTION_ACTION_CLICK"), model);
    if ("first".equals(model.getLabel())) {
      getViewHelper().find(R.id.arrow).setOnClickListener(new ArrowLongClickListener(this, model));
    }
  }
  
}
