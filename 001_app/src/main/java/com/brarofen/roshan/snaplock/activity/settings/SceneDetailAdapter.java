package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.HeaderFooterAdapter;
import app.core.Presenter;
import app.core.ViewBinder;
import com.brarofen.roshan.context.config.item.SceneCategory;

/**
 * Rows of the scene detail screen: one row per provider app, by its name, between the spot rows.
 */
class SceneDetailAdapter extends HeaderFooterAdapter<SceneCategory.SceneProvider>
{
    final SceneSettingDetailActivity activity;

    SceneDetailAdapter(SceneSettingDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    protected Presenter createItemHolder(ViewGroup parent, int viewType)
    {
        return new Presenter(new TextView(parent.getContext())).add(new ViewBinder()
        {
            @Override
            protected void onBind(Object data)
            {
                ((TextView) getView()).setText(((SceneCategory.SceneProvider) data).appName);
            }
        });
    }
}
