/*
 * Click handler for a settings shortcut. It posts the shortcut's intent through the activity
 * host's lock callbacks, then logs an open event labelled with the shortcut's text.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.business.control.model.SettingsShortcut;

class ShortcutClickListener extends ClickListener {
    final ShortcutsBinder host;
    final SettingsShortcut shortcut;

    ShortcutClickListener(ShortcutsBinder host, SettingsShortcut shortcut) {
        this.host = host;
        this.shortcut = shortcut;
    }

    @Override
    public boolean shouldHandleClick(View view) {
        // The intent runs through postRunnable rather than directly from the click.
        host.getActivityHost().getLockCallbacks().postRunnable(new IntentRunnable(shortcut.getIntent()));
        logClickEvent(view, Logger.Module.LOCKSCREEN,
                         ViewLogPackage.Element.BUTTON,
                         ViewLogPackage.Action.OPEN,
                         host.getViewHelper().getContext().getResources().getString(shortcut.getTextId()), Long.valueOf(0));
        // Always reports the click as handled.
        return true;
    }
}
