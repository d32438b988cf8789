/*
 * Listens to the local config store and refreshes the swipe direction screen only when the changed
 * key is unlock_direction; every other key is ignored.
 */
package app.core;

import com.brarofen.roshan.snaplock.activity.settings.SwipeDirectionActivity;

public class UnlockDirectionListener implements LocalConfigStore.KeyChangeListener
{
    final SwipeDirectionActivity activity;

    public UnlockDirectionListener(SwipeDirectionActivity activity){
        this.activity = activity;
    }

    @Override
    public void onKeyChanged(String key)
    {
        switch (key)
        {
            case "unlock_direction":
                SwipeDirectionActivity.refreshDirectionFor(activity);
                break;
        }
    }
}
