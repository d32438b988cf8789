/*
 * Stores unlock_direction as 1 when the right option is tapped, then logs it.
 * UpDirectionClickHandler writes 0 to the same key, and UnlockDirectionListener refreshes the
 * screen when that key changes.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.SwipeDirectionActivity;

public class RightDirectionClickHandler extends ClickListener
{
    final SwipeDirectionActivity activity;
    public RightDirectionClickHandler(SwipeDirectionActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        activity.app.getLocalConfigStore().setInt("unlock_direction", 1);
        logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM,
                ViewLogPackage.Action.SELECT, "right", null);
        return true;
    }
}
