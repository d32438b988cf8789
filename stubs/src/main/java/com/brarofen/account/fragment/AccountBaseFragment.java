// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.AccountBaseFragment (not available here): the SDK sign-in screens, which are not present; only the callback types.
package com.brarofen.account.fragment;

import android.support.v4.app.FragmentActivity;

import com.brarofen.account.constants.AccountParamConstants;
import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.manage.WDJAccountManager;

public class AccountBaseFragment {

  private static WDJAccountManager accountManager;

  public static void saveWDJAccountManager(WDJAccountManager manager) {
    accountManager = manager;
  }

  public static WDJAccountManager loadAccountManager(String key) {
    return accountManager;
  }

  public interface IAccountViewConfigure {
  }

  public interface IFragmentListener {
  }

  public interface IAccountCycleListener {
    void onAccountFinish(FragmentActivity activity, AccountParamConstants.FinishType finishType,
        AccountBean account);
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
