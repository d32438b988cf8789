/*
 * Opens the position screen for one clock style. The style's name is passed as the
 * clock_style_name extra, the screen is started for result with request code 0 from the adapter's
 * activity, and the selection is then logged.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.snaplock.activity.settings.TimePositionConfigActivity;
import com.brarofen.roshan.ui.widget.clock.ClockStyle;

class ClockStyleClickHandler extends ClickListener
{
    final ClockStyle style;
    final ClockStyleBinder owner;
    ClockStyleClickHandler(ClockStyleBinder owner, ClockStyle style)
    {
        this.owner = owner;
        this.style = style;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        Intent intent = new Intent(view.getContext(), TimePositionConfigActivity.class);
        intent.putExtra("clock_style_name", style.name());
        // The result comes back to that activity, not to this handler.
        owner.listener.activity.startActivityForResult(intent, 0);
        logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.LIST_ITEM,
                ViewLogPackage.Action.SELECT, style.name(), null);
        return true;
    }
}
