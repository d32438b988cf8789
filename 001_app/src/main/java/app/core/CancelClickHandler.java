/*
 * Logs a cancel click and closes the position screen without saving anything. No result is set, so
 * the activity that started it for result receives RESULT_CANCELED.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.TimePositionConfigActivity;

public class CancelClickHandler extends ClickListener
{
    final TimePositionConfigActivity activity;
    public CancelClickHandler(TimePositionConfigActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.BUTTON,
                ViewLogPackage.Action.UNSELECT, "cancel", null);
        activity.finish();
        return true;
    }
}
