/*
 * Handles the manual-settings text link: it updates the activity's one-key state with the value 3
 * and logs the open under the WELCOME module, unlike the SETTINGS module the other setting
 * handlers use.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class ManualLinkClickListener extends ClickListener
{
    final SettingsActivity activity;
    public ManualLinkClickListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        SettingsActivity.updateOneKeyStateFor(activity, 3);
        logClickEvent(view, Logger.Module.WELCOME, ViewLogPackage.Element.TEXT_LINK,
                ViewLogPackage.Action.OPEN, "setting_manual", null);
        return true;
    }
}
