/*
 * Binds a ControlModel to a scene guide card. It fills the sample title and content from the
 * model's config and sets a close listener. It shows the content link only when a URL is set. For
 * SCENE_TIMER scenes it fills the sample container with one row per TimerSampleItem. Each click
 * listener gets this presenter and the scene name read at bind time.
 */
package com.brarofen.roshan.business.control.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarofen.nirvana.framework.ui.BasePresenter;
import app.core.ViewUtils;
import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.business.control.model.ControlItem$ControlType;
import com.brarofen.roshan.business.control.model.ControlModel;

public class SceneGuidePresenter extends BasePresenter {

    @Override
    protected void bind(Object model) {
        // The model must be a ControlModel; any other type throws ClassCastException here.
        final ControlModel scene = (ControlModel) model;
        query().id(R.id.sample_title).text(scene.config.sampleTitleRes);
        query().id(R.id.sample_content).text(scene.config.sampleContentRes);

        final String switchDefKey = scene.config.sampleClosedPrefKey;
        final String sceneName = scene.getSceneName();
        // The close listener receives the preference key from the config and the scene name, both
        // as values captured now.
        query().id(R.id.sample_close).clicked(new CloseClickListener(this, switchDefKey, sceneName));

        final String sampleContentUrl = scene.config.sampleContentUrl;

        // An empty or null URL hides the content container with GONE, so it takes no space.
        // Otherwise the container is set VISIBLE explicitly, so that a container hidden by an
        // earlier bind shows again.
        if (TextUtils.isEmpty(sampleContentUrl)) {
            query().id(R.id.sample_content_container).gone();
        } else {
            query().id(R.id.sample_content_container).visibility(View.VISIBLE)
                    .clicked(new ContentClickListener(this, sampleContentUrl, sceneName));
        }

        if (scene.getControlType() == ControlItem$ControlType.SCENE_TIMER) {
            // A visibility of 0 is View.VISIBLE; getView returns the container the rows are added
            // into.
            ViewGroup contentContainer = query().id(R.id.sample_container).visibility(0).getView();
            // Sample items are only added the first time the card is bound.
            if (contentContainer.getChildCount() == 0) {
                // Rows are inflated in enum order. Each row gets its icon from the process-wide
                // image loader, its label from the item's string resource, and a click listener
                // bound to that item and the scene name.
                for (int i = 0; i < SceneGuidePresenter$TimerSampleItem.values().length; i++) {
                    SceneGuidePresenter$TimerSampleItem item = SceneGuidePresenter$TimerSampleItem.values()[i];
                    View sampleItemView = ViewUtils.inflate(contentContainer, R.layout.built_in_timer_scene_sample_item);
                    RoshanApplication.getProcessConfig().getImageLoader()
                            .load((ImageView) sampleItemView.findViewById(R.id.icon),
                                    item.iconUrl);
                    ((TextView) sampleItemView.findViewById(R.id.content))
                            .setText(item.contentRes);
                    sampleItemView.setOnClickListener(new TimerSampleClickListener(this, item, sceneName));
                    contentContainer.addView(sampleItemView);
                    // A divider goes between rows but not after the last one, so the two current
                    // constants add row, divider, row.
                    if (i < SceneGuidePresenter$TimerSampleItem.values().length - 1) {
                        contentContainer.addView(ViewUtils.inflate(contentContainer, R.layout
                                .item_divider_horizontal));
                    }
                }
            }
        } else {
            // Non-timer scenes only hide the container. Rows added by an earlier timer bind stay
            // in it, and because of the child-count check they are not added again if a later bind
            // is a timer scene.
            query().id(R.id.sample_container).visibility(View.GONE);
        }
    }
}
