/*
 * Saves the clock placement chosen on the position screen. The last cell's x and y become
 * clock_left and clock_top, and the screen's style name becomes clock_style. A toast then
 * confirms, and the screen closes with RESULT_OK so the activity that started it for result sees
 * success.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.snaplock.activity.settings.TimePositionConfigActivity;

public class ApplyClockClickHandler extends ClickListener
{
    final TimePositionConfigActivity activity;

    public ApplyClockClickHandler(TimePositionConfigActivity activity){
        this.activity = activity;
    }
    @Override
    public boolean shouldHandleClick(View view) {
        logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON,
                ViewLogPackage.Action.SELECT, "set", null);
        // Example: a last cell at x 2, y 5 stores clock_left 2 and clock_top 5; each value is read
        // through its own call to the cell layout.
        RoshanApplication.getProcessConfig().getLocalConfigStore().setInt("clock_left", TimePositionConfigActivity.getCellLayout(activity).getLastCellInfo().x);
        RoshanApplication.getProcessConfig().getLocalConfigStore().setInt("clock_top", TimePositionConfigActivity.getCellLayout(activity).getLastCellInfo().y);
        RoshanApplication.getProcessConfig().getLocalConfigStore().setString("clock_style", TimePositionConfigActivity.getStyleName(activity));
        Toast.makeText(activity, activity.getResources().getString(R.string.successfully_apply), Toast.LENGTH_SHORT).show();

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        return true;
    }
}
