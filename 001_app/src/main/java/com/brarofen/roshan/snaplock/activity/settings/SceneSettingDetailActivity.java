/*
 * Shows the settings of one scene type: a home-spot item bound to the scene type, the scene's
 * providers, and a work-spot item as footer. The scene type and user tags come from intent extras
 * set by the scene list screen, and without a scene type the screen closes at once. Spots picked
 * on another screen come back through onActivityResult. They update the user tags, redraw the list
 * and are saved through UserTagsStore.
 */
package com.brarofen.roshan.snaplock.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import app.core.ServiceLocator;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;
import com.brarofen.roshan.base.util.ListLimiter;
import com.brarofen.roshan.business.scene.model.UserTags;
import com.brarofen.roshan.business.scene.util.UserTagsStore;
import com.brarofen.roshan.context.config.item.SceneCategory.SceneType;

import java.util.ArrayList;
import java.util.List;

public class SceneSettingDetailActivity extends BaseSettingActivity
{
    /**
     * Request codes that tell onActivityResult which spot, home or work, a pick result belongs to.
     */
    private static final int REQUEST_HOME_SPOT = 1;

    private static final int REQUEST_WORK_SPOT = 2;

    public static final String EXTRA_SCENE_TYPE = "roshan.intent.extra.EXTRA_SCENE_TYPE";

    public static final String EXTRA_USER_TAGS = "roshan.intent.extra.EXTRA_USER_TAGS";

    UserTags userTags;

    SceneType sceneType;

    SceneDetailAdapter detailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null)
        {
            sceneType = (SceneType) getIntent().getSerializableExtra(EXTRA_SCENE_TYPE);
            userTags = (UserTags) getIntent().getSerializableExtra(EXTRA_USER_TAGS);
        }
        // Returning before the layout is set keeps initRecycler and getTitleText from using a null
        // scene type.
        if (sceneType == null)
        {
            finish();
            return;
        }

        setContentView(2130903213);
        initRecycler();
        // The page log carries the scene name as its type parameter.
        List<com.brarofen.ripple_framework.log.Logger.PageParameter> parameterList = new ArrayList<Logger.PageParameter>();
        parameterList.add(new Logger.PageParameter("type", sceneType.name));
        ServiceLocator.getInstance().getLogger()
                .withPageUrl(getWindow().getDecorView(), "snaplock://setting/scenes/detail", parameterList)
                .attachContext(this);
    }

    protected String getTitleText()
    {
        return sceneType.title;
    }

    private void initRecycler()
    {
        NirvanaRecyclerView recyclerView = (NirvanaRecyclerView) this.findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        detailAdapter = new SceneDetailAdapter(this);
        recyclerView.setAdapter(detailAdapter);

        app.core.HeaderFooterAdapter.HolderFactory homeSpotItem = new HomeSpotItem(this);
        homeSpotItem.setVisible(true);
        homeSpotItem.setModel(sceneType);
        detailAdapter.add(homeSpotItem);

        app.core.HeaderFooterAdapter.HolderFactory workSpotItem = new WorkSpotItem(this);
        workSpotItem.setVisible(true);
        detailAdapter.addFooter(workSpotItem);

        // The providers pass through ListLimiter.limit with a bound of 4 before they fill the
        // adapter.
        detailAdapter.setItems(ListLimiter.limit(sceneType.providers, 4));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (detailAdapter != null)
            detailAdapter.release();
        // UserTagsStore is released whenever this screen is destroyed, after the adapter is
        // released.
        UserTagsStore.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_HOME_SPOT)
            {
                // The picked spot replaces the stored home spot. The list is redrawn before the
                // tags are saved.
                userTags.homeSpot = (UserTags.Spot) data.getSerializableExtra("roshan.intent.extra.EXTRA_PICKED_SPOT");
                detailAdapter.notifyDataSetChanged();
                UserTagsStore.save(userTags);
            }
            else if (requestCode == REQUEST_WORK_SPOT)
            {
                // The same as for the home spot, applied to the work spot.
                userTags.workSpot = (UserTags.Spot) data.getSerializableExtra("roshan.intent.extra.EXTRA_PICKED_SPOT");
                detailAdapter.notifyDataSetChanged();
                UserTagsStore.save(userTags);
            }
        }
    }
}
