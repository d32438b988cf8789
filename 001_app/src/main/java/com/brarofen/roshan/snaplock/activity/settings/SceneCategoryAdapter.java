package com.brarofen.roshan.snaplock.activity.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.core.HeaderFooterAdapter;
import app.core.Presenter;
import app.core.ViewBinder;
import app.core.ViewInflater;
import com.brarofen.roshan.R;
import com.brarofen.roshan.business.scene.checker.LuckyMoneySceneChecker;
import com.brarofen.roshan.context.config.item.SceneCategory;

import java.util.List;

/**
 * Rows of one scene category tab: each scene type by its title and description, with a switch
 * that turns the scene on or off (LuckyMoneySceneChecker). A click on the row opens the scene's
 * settings (SceneSettingActivity.openSceneDetail).
 */
class SceneCategoryAdapter extends HeaderFooterAdapter<SceneCategory.SceneType>
{
    void setData(List<SceneCategory.SceneType> sceneTypes)
    {
        setItems(sceneTypes);
    }

    void destroy()
    {
        release();
    }

    @Override
    protected Presenter createItemHolder(ViewGroup parent, int viewType)
    {
        return new Presenter(ViewInflater.inflate(parent, R.layout.scene_category_item)).add(new ViewBinder()
        {
            @Override
            protected void onBind(Object data)
            {
                final SceneCategory.SceneType sceneType = (SceneCategory.SceneType) data;
                View view = getView();
                ((TextView) view.findViewById(R.id.title)).setText(sceneType.title);
                ((TextView) view.findViewById(R.id.description)).setText(sceneType.description);
                CompoundButton sceneSwitch = (CompoundButton) view.findViewById(R.id.scene_switch);
                sceneSwitch.setOnCheckedChangeListener(null);
                sceneSwitch.setChecked(LuckyMoneySceneChecker.isEnabled(sceneType.name));
                sceneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                    {
                        LuckyMoneySceneChecker.setSceneEnabled(sceneType.name, isChecked);
                    }
                });
                view.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        SceneSettingActivity.openSceneDetail((SceneSettingActivity) v.getContext(), sceneType);
                    }
                });
            }
        });
    }
}
