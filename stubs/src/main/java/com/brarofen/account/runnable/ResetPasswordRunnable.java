// Stand-in for the account (sign-in) SDK's com.brarofen.account.runnable.ResetPasswordRunnable (not available here): a background request to the sign-in service.
package com.brarofen.account.runnable;

import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class ResetPasswordRunnable implements Runnable {

  public ResetPasswordRunnable(String account, String password, String token, String from, IAccountProcessListener listener, WDJAccountManager manager) {
  }

  @Override
  public void run() {
    // No sign-in server here: nothing to send.
  }
}
