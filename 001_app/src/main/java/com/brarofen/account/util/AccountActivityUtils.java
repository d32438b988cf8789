/*
 * Static helpers that a host FragmentActivity calls from its own lifecycle, key, menu and result
 * callbacks so the account screens behave the same in any host. onCreate places an AccountFragment
 * in the account_fragment_layout container and copies the launch intent's AccountParams and
 * manager key into its arguments. The other helpers then look up whatever fragment currently sits
 * in that container and act on it. The launch intent's manager key is also how onActivityResult
 * finds the account manager that receives sign-in results.
 */
package com.brarofen.account.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.brarofen.account.AccountParams;
import com.brarofen.account.R;
import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.fragment.AccountBaseFragment;
import com.brarofen.account.fragment.AccountFragment;
import com.brarofen.account.fragment.AccountLoginFragment;
import com.brarofen.account.fragment.AccountRegisterFragment;
import com.brarofen.account.fragment.WebViewFragment;
import com.brarofen.account.listener.IOptionsItemSelected;
import com.brarofen.account.manage.WDJAccountManager;

public class AccountActivityUtils {

  private AccountActivityUtils() {}

  /**
   * Acts only on ACTION_DOWN of the back key and returns true only when it consumes the press by
   * resetting the forget-password page, so in every other case the activity's own back handling
   * still runs.
   */
  public static boolean onKeyDown(FragmentActivity activity, int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
          if (activity == null || activity.getSupportFragmentManager() == null) {
            return false;
          }
          WebViewFragment forgetPwdFragment = (WebViewFragment) activity.getSupportFragmentManager()
              .findFragmentByTag("forgetPasswordWebView");
          // When the forget-password web view has navigated outside the account pages and has
          // history, back reloads the find-password page instead of leaving the screen.
          if (forgetPwdFragment != null && forgetPwdFragment.getWebview() != null && !TextUtils.isEmpty(forgetPwdFragment.getWebview().getUrl())
              && forgetPwdFragment.getWebview().canGoBack()
              && !forgetPwdFragment.getWebview().getUrl().startsWith("http://www.accounts.example/account")) {
            // The username placeholder is filled with an empty string, so the page opens without a
            // prefilled name.
            String findUrl = String.format("http://www.accounts.example/account/?source=p3&username=%s#find", "");
            forgetPwdFragment.getWebview().loadUrl(findUrl);
            // Drops the pages visited before the reload so a later back press does not step
            // through them.
            forgetPwdFragment.getWebview().clearHistory();
            return true;
          }
          // A cancel finish is reported only when the back stack is empty, meaning this back press
          // leaves the activity; with entries, the fragment manager pops one instead and nothing
          // is reported.
          if (activity instanceof AccountBaseFragment.IAccountCycleListener) {
            if (activity.getSupportFragmentManager() != null
                && activity.getSupportFragmentManager().getBackStackEntryCount() < 1) {
              ((AccountBaseFragment.IAccountCycleListener) activity).onAccountFinish(activity,
                  AccountParamConstants.FinishType.CANCEL, null);
            }
          }
          break;
        default:
          break;
      }
      return false;
    }
    return false;
  }

  public static void onConfigurationChanged(final FragmentActivity activity) {
    if (activity == null) {
      return;
    }
    onConfigurationChanged(activity, R.layout.account_sdk_main_activity);
  }

  /**
   * A layout id of 0 keeps the current content view. A login or register fragment is then replaced
   * by a fresh instance built from the same arguments, so it is rebuilt for the new configuration,
   * while any other fragment is left as it is.
   */
  public static void onConfigurationChanged(final FragmentActivity activity, int layout_id) {
    if (activity == null) {
      return;
    }
    if (layout_id != 0) {
      activity.setContentView(layout_id);
    }
    Fragment fragment =
      activity.getSupportFragmentManager().findFragmentById(
          R.id.account_fragment_layout);
    if (fragment != null && fragment instanceof AccountLoginFragment) {
      AccountLoginFragment loginFragment =
        AccountLoginFragment.newInstance(fragment.getArguments());
      FragmentTransaction transaction =
        activity.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.account_fragment_layout, loginFragment,
          "login");
      // commitAllowingStateLoss avoids the exception that commit throws if the activity has
      // already saved its state.
      transaction.commitAllowingStateLoss();
    } else if (fragment != null && fragment instanceof AccountRegisterFragment) {
      AccountRegisterFragment registerFragment =
        AccountRegisterFragment.newInstance(fragment.getArguments());
      FragmentTransaction transaction =
        activity.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.account_fragment_layout, registerFragment,
          "register");
      transaction.commitAllowingStateLoss();
    }
  }

  /**
   * Passes the result to the Sina SSO handler of the manager named by the launch intent's key;
   * with no key, no manager or no handler, the result is ignored.
   */
  public static void onActivityResult(final FragmentActivity activity, int requestCode,
      int resultCode, Intent data) {
    if (activity == null) {
      return;
    }
    String key =
      activity.getIntent().getStringExtra("account.intent.extra.ACCOUNT_MANAGER_KEY");
    if (TextUtils.isEmpty(key)) {
      return;
    }
    WDJAccountManager manager = AccountBaseFragment.loadAccountManager(key);
    if (manager != null && manager.getSinaSsoHandler() != null) {
      manager.getSinaSsoHandler().onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Uses commit(), so it must run before the activity saves its state. The fragment reads both
   * values back under the same extra names used in the intent.
   */
  public static void onCreate(FragmentActivity activity) {
    activity.setContentView(R.layout.account_sdk_main_activity);
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    AccountFragment accountFragment = new AccountFragment();
    AccountParams accountParams =
      activity.getIntent().getParcelableExtra("account.intent.extra.ACCOUNT_PARAMS");
    Bundle bundle = new Bundle();
    bundle.putParcelable("account.intent.extra.ACCOUNT_PARAMS", accountParams);
    bundle.putString("account.intent.extra.ACCOUNT_MANAGER_KEY",
        activity.getIntent().getStringExtra("account.intent.extra.ACCOUNT_MANAGER_KEY"));
    accountFragment.setArguments(bundle);
    transaction.replace(R.id.account_fragment_layout, accountFragment, "accountContainer");
    transaction.commit();

  }

  /**
   * An id of 0 falls back to the default layout; any layout passed in must contain the
   * account_fragment_layout container that the fragment is placed into.
   */
  public static void onCreate(final FragmentActivity activity, int id) {
    if (activity == null) {
      return;
    }

    if (id == 0) {
      activity.setContentView(R.layout.account_sdk_main_activity);
    } else {
      activity.setContentView(id);
    }

    FragmentTransaction transaction = activity.getSupportFragmentManager()
        .beginTransaction();
    AccountFragment accountFragment = (AccountFragment) AccountFragment
        .instantiate(activity, AccountFragment.class.getName());
    AccountParams accountParams = (AccountParams) activity.getIntent()
        .getParcelableExtra(
            "account.intent.extra.ACCOUNT_PARAMS");
    Bundle bundle = new Bundle();
    bundle.putParcelable("account.intent.extra.ACCOUNT_PARAMS",
        accountParams);
    bundle.putString("account.intent.extra.ACCOUNT_MANAGER_KEY",
        activity.getIntent().getStringExtra(
            "account.intent.extra.ACCOUNT_MANAGER_KEY"));
    accountFragment.setArguments(bundle);
    if (R.id.account_fragment_layout == 0) {
      throw new IllegalArgumentException(
          "layout must have id name of account_fragment_layout");
    }
    transaction.replace(R.id.account_fragment_layout, accountFragment,
        "accountContainer");
    transaction.commit();
  }

  /**
   * Forwards the menu id as a string to the current fragment only if that fragment implements
   * IOptionsItemSelected.
   */
  public static final void onOptionsItemSelected(FragmentActivity activity, String id) {
    if (activity == null) {
      return;
    }
    Fragment fragment =
      activity.getSupportFragmentManager().findFragmentById(
          R.id.account_fragment_layout);
    if (fragment != null && fragment instanceof IOptionsItemSelected) {
      ((IOptionsItemSelected) fragment).onOptionsItemMenuSelected(id);
    }
  }

  /**
   * Returns true only while the container shows the login or register fragment, and false for a
   * null activity or an empty container.
   */
  public static boolean needAddRenRen(FragmentActivity activity) {
    if (activity == null) {
      return false;
    }
    Fragment fragment =
      activity.getSupportFragmentManager().findFragmentById(
          R.id.account_fragment_layout);
    if (fragment != null
        && (fragment instanceof AccountLoginFragment || fragment instanceof AccountRegisterFragment)) {
      return true;
    }
    return false;
  }

  public static void onDestroy(FragmentActivity activity) {
  }


}
