/*
 * Binds an action's icon and description views with ModelFieldBinder and sets a click listener
 * that runs the action. actionName is kept for the result callback, which reports it together with
 * success or failure.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.R;

public class StoryCardActionPresenter extends ModelPresenter {
  static String TAG = StoryCardActionPresenter.class.getSimpleName();
  final String actionName;

  public StoryCardActionPresenter(String actionName) {
    this.actionName = actionName;
  }

  @Override
  protected void bind2(Model model) {
    bindChildToView(new ModelFieldBinder(), getViewHelper().find(R.id.icon).getCurrentView(), model);
    bindChildToView(new ModelFieldBinder(), getViewHelper().find(R.id.description).getCurrentView(),
        model);
    getViewHelper().setOnClickListener(new StoryCardActionClickListener(this));
  }

}
