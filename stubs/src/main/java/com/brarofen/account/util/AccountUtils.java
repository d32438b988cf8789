// Stand-in for the account (sign-in) SDK's com.brarofen.account.util.AccountUtils (not available here): no single-sign-on account app is present.
package com.brarofen.account.util;

import android.content.Context;

public class AccountUtils {

  public static boolean isSupportSSO(Context context) {
    return false;
  }
}
