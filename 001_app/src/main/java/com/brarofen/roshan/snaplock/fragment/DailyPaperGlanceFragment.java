/*
 * Shows the daily paper timeline as a plain vertical list on top of BaseListFragment. The base
 * class drives loading, and this class only supplies the DailyPaperList data source, the
 * DailyPaperAdapter, the item decoration and the page log. Pull-to-refresh is off. Load start and
 * load error are overridden with empty bodies, so this screen shows nothing for either.
 */
package com.brarofen.roshan.snaplock.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.base.log.Log;
import com.brarofen.nirvana.framework.network.page.DataLoadListener;
import com.brarofen.nirvana.framework.network.page.PageDataList;
import com.brarofen.ripple_framework.adapter.ModelAdapter;
import com.brarofen.ripple_framework.fragment.BaseListFragment;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.roshan.business.dailypaper.adapter.DailyPaperAdapter;
import com.brarofen.roshan.business.dailypaper.data.DailyPaperList;

public class DailyPaperGlanceFragment extends BaseListFragment
{
    private static final String LOG_TAG = Log.tag(DailyPaperGlanceFragment.class);



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    private void setupList()
    {
        // Change animations are turned off so updated rows redraw in place without a cross-fade.
        // Two off-screen item views are kept in the cache.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.getItemAnimator().setSupportsChangeAnimations(false);
        recyclerView.setItemViewCacheSize(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState)
    {
        super.initViews(view, savedInstanceState);
        refreshContainer.setSwipeRefreshEnabled(false);
    }



    @Override
    protected int getLayoutId()
    {
        return 2130903107;
    }

    @Override
    protected ModelAdapter createAdapter()
    {
        return new DailyPaperAdapter();
    }

    @Override
    public void onLoadStart(DataLoadListener.Op op)
    {

    }

    @Override
    public void onLoadError(DataLoadListener.Op op, Exception e)
    {

    }

    @Override
    protected PageDataList<Model> createDataList(String url)
    {
        return new DailyPaperList();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration()
    {
        // The decoration is built with false for every list item.
        return new com.brarofen.ripple_framework.adapter.decoration.ListItemDecoration(false);
    }

    @Override
    protected boolean setupPageLog(View btn)
    {
        // Attaches the timeline page URI to the given view for logging and reports true to the
        // base class.
        com.brarofen.ripple_framework.RippleContext.getInstance().getLogger().setPageUri(btn, "snaplock://dailypaper/timeline");
        return true;
    }

}
