// Stand-in for the account (sign-in) SDK's com.brarofen.account.resources.AccountResourcesHelper (not available here): resources of the SDK UI.
package com.brarofen.account.resources;

import android.content.res.Resources;

public class AccountResourcesHelper {

  private static Resources resources;

  public static void setResources(Resources res) {
    resources = res;
  }
}
