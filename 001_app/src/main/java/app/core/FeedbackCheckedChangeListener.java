/*
 * Keeps the praise, suggestion and bug checkboxes mutually exclusive and logs which one was
 * picked. Checking one box unchecks the other two. Unchecking a box does nothing here.
 */
package app.core;

import android.widget.CompoundButton;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.FeedbackActivity;

public class FeedbackCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

  final FeedbackActivity activity;

  public FeedbackCheckedChangeListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Only a check is handled, because the setChecked(false) calls below fire this listener again
    // with isChecked false, and this test turns those nested calls into no-ops.
    if (isChecked) {
      // Stays null if the view is none of the three boxes, and the SELECT event is then logged
      // with a null item.
      String item = null;
      if (buttonView == FeedbackActivity.getPraiseCheckBox(activity)) {
        FeedbackActivity.getSuggestCheckBox(activity).setChecked(false);
        FeedbackActivity.getBugCheckBox(activity).setChecked(false);
        item = "feedback_praise";
      } else if (buttonView == FeedbackActivity.getSuggestCheckBox(activity)) {
        FeedbackActivity.getPraiseCheckBox(activity).setChecked(false);
        FeedbackActivity.getBugCheckBox(activity).setChecked(false);
        item = "feedback_suggestion";
      } else if (buttonView == FeedbackActivity.getBugCheckBox(activity)) {
        FeedbackActivity.getPraiseCheckBox(activity).setChecked(false);
        FeedbackActivity.getSuggestCheckBox(activity).setChecked(false);
        item = "feedback_bug";
      }

      ServiceLocator.getInstance().getLogger()
          .logElement(buttonView,
              Logger.Module.SETTINGS,
              ViewLogPackage.Element.LIST_ITEM,
              ViewLogPackage.Action.SELECT, item, null)
          .unbindView(buttonView);
    }
  }
}
