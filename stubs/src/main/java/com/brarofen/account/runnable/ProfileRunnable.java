// Stand-in for the account (sign-in) SDK's com.brarofen.account.runnable.ProfileRunnable (not available here): a background request to the sign-in service.
package com.brarofen.account.runnable;

import com.brarofen.account.dto.FIELDS;
import com.brarofen.account.listener.IAccountProcessListener;
import com.brarofen.account.manage.WDJAccountManager;

public class ProfileRunnable implements Runnable {

  public ProfileRunnable(String from, IAccountProcessListener listener, String token, WDJAccountManager manager, FIELDS... fields) {
  }

  @Override
  public void run() {
    // No sign-in server here: nothing to send.
  }
}
