/*
 * Click handler that only closes the ads-app activity's dialog, unlike AdsAppItemClickListener,
 * which also cancels the item's download.
 */
package app.core;

import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

public class DismissClickListener implements View.OnClickListener {
    final AdsAppActivity activity;

    public DismissClickListener(AdsAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdsAppActivity.getDialog(activity).dismiss();
    }
}
