package com.brarofen.roshan.snaplock.activity.settings;

import android.view.ViewGroup;
import android.widget.TextView;

import app.core.HeaderFooterAdapter;
import app.core.Presenter;

/**
 * Header row of the scene detail screen: the home spot's address. A click opens the spot picker
 * for the home spot, whose result comes back with request code 1.
 */
class HomeSpotItem extends HeaderFooterAdapter.HolderFactory
{
    final SceneSettingDetailActivity activity;

    HomeSpotItem(SceneSettingDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public Presenter createHolder(ViewGroup parent)
    {
        return new Presenter(new TextView(parent.getContext())).add(new SpotBinder(activity, true));
    }
}
