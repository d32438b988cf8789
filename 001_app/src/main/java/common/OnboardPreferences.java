package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.core.AppContext;

/**
 * The booster's stored state: whether its onboarding was shown, and the package sets the user
 * keeps out of hibernation (whitelist) or keeps offered (protected). Each getter returns a new set.
 */
public final class OnboardPreferences {

  private OnboardPreferences() {
  }

  private static SharedPreferences prefs() {
    return AppContext.getContext().getSharedPreferences("hibernation", Context.MODE_PRIVATE);
  }

  public static boolean isOnboardShown() {
    return prefs().getBoolean("onboard_shown", false);
  }

  public static void setOnboardShown(boolean shown) {
    prefs().edit().putBoolean("onboard_shown", shown).apply();
  }

  public static Set<String> getWhitelist() {
    return new HashSet<String>(prefs().getStringSet("whitelist", Collections.<String>emptySet()));
  }

  public static Set<String> getProtectedPackages() {
    return new HashSet<String>(
        prefs().getStringSet("protected_packages", Collections.<String>emptySet()));
  }
}
