/*
 * A fixed set of timer-scene samples, each with an icon URL, a string resource for its label and a
 * scene name. SceneGuidePresenter adds one row per constant in declaration order, and getIntent
 * builds an intent to SceneSettingActivity for the sample's scene.
 */
package com.brarofen.roshan.business.control.presenter;

import android.content.Context;
import android.content.Intent;

import com.brarofen.roshan.snaplock.activity.settings.SceneSettingActivity;

enum SceneGuidePresenter$TimerSampleItem {
    COMMUTE("http://cdn.example/icons/ic_glance_commute.png", 2131166186,
            "Commute"), TRAFFIC_CONTROL(
            "http://cdn.example/icons/ic_glance_" +
                    "%20TrafficControl.png", 2131166189, "TrafficControl");

    final String iconUrl;
    final int contentRes;
    private final String sceneName;

    SceneGuidePresenter$TimerSampleItem(String iconUrl, int contentRes, String sceneName) {

        this.iconUrl = iconUrl;
        this.contentRes = contentRes;
        this.sceneName = sceneName;
    }

    final Intent getIntent(Context context) {
        Intent intent = new Intent(context, SceneSettingActivity.class);
        // Only the scene name goes into the intent; the icon URL and label stay in the enum.
        intent.putExtra("roshan.intent.extra.EXTRA_REDIRECT_SCENE_NAME", sceneName);
        return intent;
    }
}
