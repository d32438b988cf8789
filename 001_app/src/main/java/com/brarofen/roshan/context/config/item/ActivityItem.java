package com.brarofen.roshan.context.config.item;

import android.text.TextUtils;

public class ActivityItem implements OnlineConfigItem {

  private static final long serialVersionUID = -3680406264512703136L;

  public final String packageName;
  public final String activityName;

  public ActivityItem(String packageName, String activityName) {
    this.packageName = packageName;
    this.activityName = activityName;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ActivityItem) {
      ActivityItem item = (ActivityItem) o;
      return TextUtils.equals(packageName, item.packageName)
          && TextUtils.equals(activityName, item.activityName);
    }
    return false;
  }

  @Override
  public String toString() {
    return packageName + "|" + activityName;
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }
}
