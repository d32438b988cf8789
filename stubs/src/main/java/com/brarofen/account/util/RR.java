// Stand-in for the account (sign-in) SDK's com.brarofen.account.util.RR (not available here): resource lookup of the SDK UI, which is not present.
package com.brarofen.account.util;

import android.content.Context;

public class RR {

  public static void init(Context context) {
  }
}
