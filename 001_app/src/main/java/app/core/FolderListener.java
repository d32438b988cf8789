/*
 * Reacts to the lock-screen shortcut folder by logging its opening and launching the chosen
 * shortcut. A camera shortcut is opened by the owner directly; any other type has its intent
 * posted to the host through an IntentRunnable and is logged as a successful unlock. Each click
 * then logs an open event for the shortcut's package. Collapse and header clicks do nothing.
 */
package app.core;

import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.ui.widget.view.ExpandableFolder;

class FolderListener implements ExpandableFolder.FolderSelectListener {
    final KeyguardMainFrame owner;
    FolderListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onExpanded() {
        // The opening is logged with the fixed value "app_shortcuts", then the folder view is
        // unbound from the logger.
        ServiceLocator.getInstance().getLogger().logElement(owner.shortcutFolder, Logger.Module.LOCKSCREEN, ViewLogPackage.Element.ICON, ViewLogPackage.Action.OPEN, "app_shortcuts", null).unbindView(owner.shortcutFolder);
    }

    @Override
    public void onCollapsed() {

    }

    @Override
    public void onShortcutClicked(Shortcut shortcut) {

        switch (shortcut.type) {
            case CAMERA:
                owner.openShortcut(shortcut);
                break;
            default:
                owner.postToHost(new IntentRunnable(shortcut.intent));
                ServiceLocator.getInstance().getLogger().logTaskEvent(
                        new TaskEvent.Builder().action(TaskEvent.Action.UNLOCK)
                                .result(TaskEvent.Result.SUCCESS)
                                .status(TaskEvent.Status.END)
                                .result_info("app_shortcuts"),
                        new ExtraPackage.Builder());
                break;
        }
        // Runs after either branch, so camera shortcuts are logged here too.
        ServiceLocator.getInstance().getLogger().logElement(owner.shortcutFolder, Logger.Module.LOCKSCREEN, ViewLogPackage.Element.ICON, ViewLogPackage.Action.OPEN, shortcut.packageName, null).unbindView(owner.shortcutFolder);
    }

    @Override
    public void onHeaderClicked() {

    }
}
