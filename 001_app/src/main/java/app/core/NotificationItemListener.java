/*
 * Links notification drags to the owner's unlock flow. Starting a drag pauses the arrow and
 * forwards an unlock action built around a NotificationItemRunnable for the item; finishing the
 * drag either flings forward or slides back and forwards an empty action. While a drag is in state
 * 2 the surrounding views fade with its progress, and dropping an item restores them.
 */
package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.keyguard.notification.model.RSItem;
import com.brarofen.roshan.snaplock.activity.SceneDetailActivity;
import com.brarofen.roshan.ui.widget.recyclerview.notification.RSRecyclerView;

class NotificationItemListener implements RSRecyclerView.DragListener {
    final KeyguardMainFrame owner;
    NotificationItemListener(KeyguardMainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void onItemDragStarted(final RSItem item) {
        owner.unlockArrow.hideWithPause();
        // Built before the pinned check but forwarded only for unpinned items; pinned ones forward
        // nothing.
        NotificationItemRunnable runnable = new NotificationItemRunnable(this, item);
        if (!item.isPinned()) {
            if (item.getGroup() == RSItem.RSGroup.SCENE_NOTIFICATION && AccessChecker.checkAccess("android:get_usage_stats")) {
                // Scene notifications go as a keyed action naming this app's package and
                // SceneDetailActivity, but only with usage-stats access; any other case sends the
                // runnable alone.
                owner.forwardEvent(1, UnlockAction.ofKeyed(owner.context.getPackageName(), SceneDetailActivity.class.getName(), runnable));
            } else {
                owner.forwardEvent(1, UnlockAction.ofRunnable(runnable));
            }
        }
    }

    @Override
    public void onItemDragged(View view, final RSItem item, int id) {
        owner.unlockArrow.resume();
        if (id == 2) {
            // Id 2 completes the drag: the owner moves to position 1 at its minimum fling
            // velocity.
            owner.forwardPosition(1, owner.minFlingVelocity);
            if (item.isGroupHeader()) {
                // A group header is removed at once; NotificationItemRunnable also removes the
                // item by key when it runs.
                owner.removeNotification(item.getKey());
            }
        } else {
            // slide back and cancel unlock
            owner.forwardPosition(0, 0f);
            owner.forwardEvent(1, UnlockAction.empty());
        }
        if (view != null && item != null) {
            // Id 1 is logged as CLEAR and any other id, including 2, as OPEN.
            ViewLogPackage.Action action = id == 1 ? ViewLogPackage.Action.CLEAR : ViewLogPackage.Action.OPEN;
            String value = item.getGroup() == RSItem.RSGroup.SCENE_NOTIFICATION ? "story_card" : "normal";
            ServiceLocator.getInstance().getLogger().logElement(view, Logger.Module.NOTIFICATION, ViewLogPackage.Element.LIST_ITEM, action, value, null);
            ServiceLocator.getInstance().getLogger().unbindView(view);
        }
    }

    @Override
    public void onItemDragEnded(RSItem item) {
        // Ending a drag is handled like the cancel branch above: back to 0 and an empty action.
        owner.forwardPosition(0, 0f);
        owner.forwardEvent(1, UnlockAction.empty());
    }

    @Override
    public void onDragMoved(float narrow, int state) {
        if (state == 2) {
            // Alpha is 1 - narrow, so narrow 0.25 gives 0.75; in other states the alphas are left
            // as they are.
            ViewUtil.setViewAlpha(owner.statusBar, 1 - narrow);
            ViewUtil.setViewAlpha(owner.shortcutFolder, 1 - narrow);
            ViewUtil.setViewAlpha(owner.leftCameraIcon, 1 - narrow);
            ViewUtil.setViewAlpha(owner.rightCameraIcon, 1 - narrow);
            ViewUtil.setViewAlpha(owner.statusView, 1 - narrow);
            ViewUtil.setViewAlpha(owner.rightClearImage, 1 - narrow);
            ViewUtil.setViewAlpha(owner.leftClearImage, 1 - narrow);
        }
    }

    @Override
    public void onItemDropped(RSItem item) {
        // Restores full alpha on each view faded in onDragMoved, whatever alpha it had reached.
        ViewUtil.setViewAlpha(owner.statusBar, 1);
        ViewUtil.setViewAlpha(owner.shortcutFolder, 1);
        ViewUtil.setViewAlpha(owner.leftCameraIcon, 1);
        ViewUtil.setViewAlpha(owner.rightCameraIcon, 1);
        ViewUtil.setViewAlpha(owner.statusView, 1);
        ViewUtil.setViewAlpha(owner.rightClearImage, 1);
        ViewUtil.setViewAlpha(owner.leftClearImage, 1);
        owner.unlockArrow.resume();
    }

    @Override
    public void onDragStateChanged(final int state) {
        // The drag state is passed on unchanged.
        owner.forwardOffset(state);
    }
}
