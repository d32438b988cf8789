package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.services.help.Tip;
import com.brarofen.roshan.business.scene.model.UserTags;

/**
 * A clicked suggestion becomes the picked spot, and the confirm button is enabled.
 */
class SuggestionClickListener implements AdapterView.OnItemClickListener
{
    final LocationPickerActivity activity;

    SuggestionClickListener(LocationPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Tip tip = activity.adapter.getItem(position);
        activity.pickedSpot = new UserTags.Spot(tip.name, new UserTags.Coordinate(tip.latitude, tip.longitude));
        activity.hasPicked = true;
        activity.clearButton.setEnabled(true);
    }
}
