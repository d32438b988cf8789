/*
 * Hosts the hibernation screens as fragments added over the window content: the onboarding pager
 * on first launch, otherwise the home screen. The fragments and the fragment manager are static so
 * the static show methods can be called from elsewhere. onCreate must run first to set the
 * manager, and each later instance replaces it. A new intent with EXTRA_FINISH_SELF closes the
 * activity.
 */
package com.brarofen.accessibility.hibernation.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.brarofen.accessibility.hibernation.fragment.BoosterHomeFragment;
import com.brarofen.accessibility.hibernation.fragment.OnBoardFragment;
import com.brarofen.ripple_framework.accessibility.R;

import common.OnboardPreferences;
import common.SystemBarTinter;

public class BoosterHomeActivity extends FragmentActivity {

  /**
   * Static fields outlive one activity instance, so a recreated activity reuses the same fragment
   * objects.
   */
  private static BoosterHomeFragment homeFragment;
  private static OnBoardFragment onBoardFragment;
  private static FragmentManager fragmentManager;

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    if (intent.getBooleanExtra("EXTRA_FINISH_SELF", false)) {
      finish();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      // Every screen is added with addToBackStack, so one entry means only the first screen is
      // showing; popping it would leave an empty window, so the activity finishes instead.
      if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
        finish();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (Build.VERSION.SDK_INT >= 19){
      SystemBarTinter tinter =  new SystemBarTinter(this);
      tinter.setStatusBarTintEnabled(true);
      tinter.setStatusBarTintResource(R.color.black_20_transparency);
    }

    fragmentManager = getSupportFragmentManager();
    // The onboarding screen is added even when state is being restored, and the flag is set right
    // after so it appears once. The home screen is added only on a fresh start, because a restored
    // fragment manager brings its fragments back itself.
    if (!OnboardPreferences.isOnboardShown()) {
      showOnBoardFragment();
      OnboardPreferences.setOnboardShown(true);
    } else if (savedInstanceState == null) {
      showBoosterHomeFragment();
    }
  }

  public static void showOnBoardFragment() {
    if (onBoardFragment == null) {
      onBoardFragment = new OnBoardFragment();
    }
    fragmentManager
        .beginTransaction()
        .addToBackStack(OnBoardFragment.class.getName())
        .add(android.R.id.content, onBoardFragment)
        .commit();
  }

  public static void showBoosterHomeFragment() {
    if (homeFragment == null) {
      homeFragment = new BoosterHomeFragment();
    }

    // Avoid the same Fragment been added/committed repeatedly
    if (!homeFragment.isAdded()) {
      fragmentManager
          .beginTransaction()
          .addToBackStack(BoosterHomeFragment.class.getName())
          .add(android.R.id.content, homeFragment)
          .commit();
    }
  }
}
