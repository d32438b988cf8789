package com.brarofen.roshan.snaplock.activity.settings;

import com.amap.api.services.help.Tip;
import com.amap.api.services.help.d;

import java.util.List;

/**
 * Shows the places found for the typed address as suggestions. A failed search (code other than
 * 1000) leaves the suggestions as they are.
 */
class PoiSearchCallback implements d
{
    final LocationPickerActivity activity;

    PoiSearchCallback(LocationPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void a(List<Tip> tips, int code)
    {
        if (code != 1000)
            return;
        activity.adapter.setTips(tips);
        activity.addressInput.showDropDown();
    }
}
