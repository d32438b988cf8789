// Stand-in for the account (sign-in) SDK's com.brarofen.account.listener.IAccountProcessListener (not available here): a callback of the SDK.
package com.brarofen.account.listener;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.account.dto.WandouResponse;

public interface IAccountProcessListener {

  void onSuccess(AccountBean accountBean);

  void onSuccess(AccountBean accountBean, String bundleData);

  void onCancel();

  void onFailure(WandouResponse response);
}
