package com.brarofen.roshan.snaplock.activity.settings;

import android.view.ViewGroup;
import android.widget.TextView;

import app.core.HeaderFooterAdapter;
import app.core.Presenter;

/**
 * Footer row of the scene detail screen: the work spot's address. A click opens the spot picker
 * for the work spot, whose result comes back with request code 2.
 */
class WorkSpotItem extends HeaderFooterAdapter.HolderFactory
{
    final SceneSettingDetailActivity activity;

    WorkSpotItem(SceneSettingDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Presenter createHolder(ViewGroup parent)
    {
        return new Presenter(new TextView(parent.getContext())).add(new SpotBinder(activity, false));
    }
}
