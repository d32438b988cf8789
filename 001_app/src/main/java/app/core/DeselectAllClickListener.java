/*
 * Handles the select-all button in its deselect state: disables notifications for every listed
 * shortcut package, hides each package's mapped view, then gives the button its select-all text
 * and listener, so the same button alternates with SelectAllClickListener.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.R;
import com.brarofen.roshan.business.shortcut.data.Shortcut;
import com.brarofen.roshan.snaplock.activity.settings.AlphabeticNotificationConfigActivity;

import java.util.List;

public class DeselectAllClickListener implements View.OnClickListener {
    final AlphabeticNotificationConfigActivity activity;

    public DeselectAllClickListener(AlphabeticNotificationConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every shortcut package needs an entry in the view map, since a missing one yields null
        // after the cast and setVisibility throws.
        for (Shortcut shortcut : (List<Shortcut>) AlphabeticNotificationConfigActivity.getShortcuts(activity)) {
            AlphabeticNotificationConfigActivity.getNotifyFilter(activity).disablePackage(shortcut.packageName);
            ((View) AlphabeticNotificationConfigActivity.getViewMap(activity).get(shortcut.packageName)).setVisibility(View.INVISIBLE);
        }
        AlphabeticNotificationConfigActivity.getSelectAllButton(activity)
                .setText(R.string.select_all);
        AlphabeticNotificationConfigActivity.getSelectAllButton(activity)
                .setOnClickListener(AlphabeticNotificationConfigActivity.getSelectAllListener(activity));
        // The redraw lets rows reflect the changed filter state.
        AlphabeticNotificationConfigActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
