// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.AccountBaseFragment (not available here): the SDK sign-in screens, which are not present; only the callback types.
package com.brarofen.account.fragment;

import com.brarofen.account.manage.WDJAccountManager;

public class AccountBaseFragment {

  private static WDJAccountManager accountManager;

  public static void saveWDJAccountManager(WDJAccountManager manager) {
    accountManager = manager;
  }

  public interface IAccountViewConfigure {
  }

  public interface IFragmentListener {
  }

  public interface IAccountCycleListener {
  }

  public interface OnRegisterButtonClickedListener {
  }

  public interface OnCheckBoxClickedListener {
  }

  public interface IWebViewFragmentListener {
  }

  public interface OnViewWidgetClickedListener {
  }

  public interface OnLoginButtonClickedListener {
  }
}
