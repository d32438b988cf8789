package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;
import android.widget.TextView;

import app.core.ViewBinder;
import com.brarofen.roshan.business.scene.model.UserTags;

/**
 * Shows the home or work spot of the detail screen's tags and opens the spot picker on a click.
 */
class SpotBinder extends ViewBinder implements View.OnClickListener
{
    final SceneSettingDetailActivity activity;
    final boolean home;

    SpotBinder(SceneSettingDetailActivity activity, boolean home)
    {
        this.activity = activity;
        this.home = home;
    }

    private UserTags.Spot spot()
    {
        if (activity.userTags == null)
            return null;
        return home ? activity.userTags.homeSpot : activity.userTags.workSpot;
    }

    @Override
    protected void onBind(Object data)
    {
        UserTags.Spot spot = spot();
        String title = home ? "Home" : "Work";
        ((TextView) getView()).setText(spot != null ? title + ": " + spot.address : title);
        getView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        String title = home ? "Home" : "Work";
        LocationPickerActivity.start(activity, title, title, spot(), home ? 1 : 2);
    }
}
