/*
 * Handles the rate entry. On the Google Play channel with the store app installed, it opens this
 * package's store page in the store's browser activity. Otherwise, or if that launch throws
 * ActivityNotFoundException, it fades in the upgrading view, hides the upgradable view and asks
 * SelfUpgradePresenter for an upgrade.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarofen.roshan.snaplock.activity.settings.SettingsActivity;

public class RateClickListener implements View.OnClickListener {
  final SettingsActivity activity;

  public RateClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // rate in google play if possible
    if (SettingsActivity.isGooglePlayMarketChannel()) {
      if (PackageChecker.isPackageInstalled("com.android.vending")) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // Naming the store activity explicitly sends the page to the store app. If that activity
        // is missing, the exception is caught and the fallback below runs.
        intent.setClassName("com.android.vending",
            "com.android.vending.AssetBrowserActivity");
        try {
          activity.startActivity(intent);
          return;
        } catch (ActivityNotFoundException e) {
          e.printStackTrace();
        }
      }
    }

    // Alpha is set to 0 before animating to 1, so the view fades in from fully transparent. The
    // listener is cleared so that a listener left from an earlier animation, such as one that
    // hides the view, does not fire at the end.
    SettingsActivity.getUpgradingView(activity).setVisibility(View.VISIBLE);
    SettingsActivity.getUpgradingView(activity).setAlpha(0);
    SettingsActivity.getUpgradingView(activity).animate().setListener(null).alpha(1).start();
    SettingsActivity.getUpgradableView(activity).setVisibility(View.GONE);
    activity.app.getModule(SelfUpgradePresenter.class).requestUpgrade(true);
  }
}
