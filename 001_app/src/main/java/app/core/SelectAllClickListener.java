/*
 * Handles the select-all button in its select state: enables every listed shortcut package in the
 * notify filter, shows each package's mapped view, then gives the button its select-none text and
 * the activity's select-none listener.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;

import java.util.List;

public class SelectAllClickListener implements View.OnClickListener {
    final AlphabeticNotificationConfigActivity activity;

    public SelectAllClickListener(AlphabeticNotificationConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every shortcut package needs an entry in the view map, since a missing one yields null
        // after the cast and setVisibility throws.
        for (Shortcut shortcut : (List<Shortcut>) AlphabeticNotificationConfigActivity.getShortcuts(activity)) {
            AlphabeticNotificationConfigActivity.getNotifyFilter(activity).enablePackage(shortcut.packageName);
            ((View) AlphabeticNotificationConfigActivity.getViewMap(activity).get(shortcut.packageName)).setVisibility(View.VISIBLE);
        }
        AlphabeticNotificationConfigActivity.getSelectAllButton(activity)
                .setText(R.string.select_none);
        // Swapping the listener after the loop means the next click on the same button runs
        // whatever getSelectNoneListener returned.
        AlphabeticNotificationConfigActivity.getSelectAllButton(activity)
                .setOnClickListener(AlphabeticNotificationConfigActivity.getSelectNoneListener(activity));
        // The adapter redraw lets rows reflect the changed filter.
        AlphabeticNotificationConfigActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
