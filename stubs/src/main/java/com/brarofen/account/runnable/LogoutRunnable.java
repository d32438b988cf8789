// Stand-in for the account (sign-in) SDK's com.brarofen.account.runnable.LogoutRunnable (not available here): a background request to the sign-in service.
package com.brarofen.account.runnable;

import com.brarofen.account.manage.WDJAccountManager;

public class LogoutRunnable implements Runnable {

  public LogoutRunnable(WDJAccountManager manager) {
  }

  @Override
  public void run() {
    // No sign-in server here: nothing to send.
  }
}
