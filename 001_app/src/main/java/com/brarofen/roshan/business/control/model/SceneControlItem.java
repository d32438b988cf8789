/*
 * Adapts an RSNotificationModel into a control item for the scene list. The constructor resolves
 * the model's group name to a SceneGroup, falling back to DEFAULT, and picks the mini or full
 * scene view type. The interface getters then answer from the model or from that group. SceneGroup
 * also serves lookups by control type and by the preference key that records a closed sample card.
 */
package com.brarofen.roshan.business.control.model;

import android.text.TextUtils;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.base.rsnotification.NotificationViewType;
import com.brarofen.roshan.ipc.RSNotificationModel;

public class SceneControlItem implements com.brarofen.roshan.business.control.model.ControlItem {

  public final RSNotificationModel notificationModel;

  private final SceneGroup sceneGroup;

  private final ViewType viewType;

  /**
   * notificationModel must not be null, since the constructor reads its groupName and viewType at
   * once.
   */
  public SceneControlItem(RSNotificationModel notificationModel) {
    this.notificationModel = notificationModel;
    sceneGroup = SceneGroup.fromGroupName(notificationModel.groupName);
    // Only STYLE_TITLE_SUBTITLE_BUTTON gives SCENE_MINI; every other view type gives SCENE.
    viewType = notificationModel.viewType
        == NotificationViewType.STYLE_TITLE_SUBTITLE_BUTTON ? ViewType.SCENE_MINI : ViewType.SCENE;
  }

  @Override
  public ControlType getControlType() {
    // Never null: fromGroupName returns DEFAULT instead of null, so sceneGroup always holds a
    // constant.
    return sceneGroup.groupType;
  }

  @Override
  public ViewType getViewType() {
    return viewType;
  }

  @Override
  public double getWeight() {
    return notificationModel.weight;
  }

  @Override
  public String getId() {
    // The numeric id becomes its decimal string, e.g. 42 becomes "42".
    return String.valueOf(notificationModel.id);
  }

  @Override
  public boolean isDismissible() {
    return false;
  }

  @Override
  public String getTitle() {
    // The title is resolved from the application's resources on each call rather than stored.
    return RoshanApplication.getInstance().getString(sceneGroup.groupTitleRes);
  }

  public enum SceneGroup {

    /**
     * The constructor takes the pref key before the sample title and content ids, unlike the field
     * order, so keep that order when adding a group.
     */
    PASS(ControlType.SCENE_PASS, R.string.group_title_scene_pass, true,
        "scene_pass_sample_closed",
        R.string.scene_sample_pass_title, R.string.scene_sample_pass_content,
        "http://www.vendor.example/snaplock/feature?id=1"),

    UTILITY(ControlType.SCENE_UTILITY, R.string.group_title_scene_utility, true,
        "scene_utility_sample_closed",
        R.string.scene_sample_utility_title, R.string.scene_sample_utility_content,
        "http://www.vendor.example/snaplock/feature?id=2"),

    TIMER(ControlType.SCENE_TIMER, R.string.group_title_scene_timer, true,
        "scene_timer_sample_closed",
        R.string.scene_sample_timer_title, R.string.scene_sample_timer_content,
        "http://www.vendor.example/snaplock/feature?id=3"),

    /**
     * Groups without a sample card pass a null key, 0 resource ids and a null url; check
     * needSampleCard before using those fields.
     */
    NEARBY(ControlType.SCENE_NEARBY, R.string.group_title_scene_nearby, false, null, 0, 0, null),

    DEFAULT(ControlType.SCENE, R.string.group_title_scene, false, null, 0, 0, null);

    public final ControlType groupType;
    public final int groupTitleRes;
    public final boolean needSampleCard;
    public final int sampleTitleRes;
    public final int sampleContentRes;
    public final String sampleClosedPrefKey;
    public final String sampleContentUrl;

    SceneGroup(ControlType groupType, int titleRes, boolean needSampleCard,
        String sampleClosedPrefKey, int sampleTitleRes, int sampleContentRes,
        String sampleContentUrl) {
      this.groupType = groupType;
      this.groupTitleRes = titleRes;
      this.needSampleCard = needSampleCard;
      this.sampleClosedPrefKey = sampleClosedPrefKey;
      this.sampleTitleRes = sampleTitleRes;
      this.sampleContentRes = sampleContentRes;
      this.sampleContentUrl = sampleContentUrl;
    }

    /**
     * Linear scan that returns the first group with a matching type, or null when none matches;
     * e.g. ControlType.SCENE gives DEFAULT.
     */
    public static SceneGroup fromGroupType(ControlType controlType) {
      for (SceneGroup sceneGroup : SceneGroup.values()) {
        if (sceneGroup.groupType == controlType) {
          return sceneGroup;
        }
      }
      return null;
    }

    private static SceneGroup fromGroupName(String groupName) {
      SceneGroup sceneGroup = null;
      // A null or empty name skips the lookup and ends as DEFAULT.
      if (!TextUtils.isEmpty(groupName)) {
        try {
          // valueOf matches the exact constant name, so "PASS" gives PASS while "pass" throws, its
          // trace is printed and DEFAULT is used.
          sceneGroup = SceneGroup.valueOf(groupName);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      }

      return sceneGroup == null ? DEFAULT : sceneGroup;
    }

    public static SceneGroup fromSamplePrefKey(String samplePrefKey) {
      for (SceneGroup sceneGroup : SceneGroup.values()) {
        // This skip matters: groups without a sample card have a null key, and
        // TextUtils.equals(null, null) is true, so a null key would otherwise return NEARBY.
        if (!sceneGroup.needSampleCard) {
          continue;
        }
        if (TextUtils.equals(samplePrefKey, sceneGroup.sampleClosedPrefKey)) {
          return sceneGroup;
        }
      }
      return null;
    }
  }
}
