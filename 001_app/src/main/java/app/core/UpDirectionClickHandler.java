/*
 * Stores unlock_direction as 0 when the up option is tapped, the counterpart of the right
 * handler's 1, and logs the choice as up under the SETTINGS module.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.SwipeDirectionActivity;

public class UpDirectionClickHandler extends ClickListener
{
    final SwipeDirectionActivity activity;
    public UpDirectionClickHandler(SwipeDirectionActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        activity.app.getLocalConfigStore().setInt("unlock_direction", 0);
        logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM,
                ViewLogPackage.Action.SELECT, "up", null);
        return true;
    }
}
