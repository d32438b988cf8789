// Stand-in for the account (sign-in) SDK's com.brarofen.account.listener.OnLoginListener (not available here): a callback of the SDK.
package com.brarofen.account.listener;

import com.brarofen.account.constants.AccountParamConstants;

public interface OnLoginListener {

  void onLoginFinished(AccountParamConstants.FinishType finishType);
}
