/*
 * Launches the app behind an ads-app row by resolving its launcher activity through the package
 * manager and starting it explicitly.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.AdsAppActivity;

import java.util.List;

public class AdsAppLaunchClickListener implements View.OnClickListener {
    final AdsAppActivity.AdsAppViewHolder holder;

    public AdsAppLaunchClickListener(AdsAppActivity.AdsAppViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(AdsAppActivity.AdsAppViewHolder.getItem(holder).packageName);
        // With flags 0 this returns the activities in that package that handle MAIN with the
        // LAUNCHER category; an empty list, for example when the package is not installed, makes
        // the click do nothing.
        List<ResolveInfo> apps = holder.activity.getPackageManager().queryIntentActivities(intent, 0);
        if (!apps.isEmpty()) {
            ResolveInfo resolveInfo = apps.get(0);
            // The first match is started by explicit component; NEW_TASK puts it in its own task
            // and RESET_TASK_IF_NEEDED brings an existing task back to its front door.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            holder.activity.startActivity(intent);
        }
    }
}
