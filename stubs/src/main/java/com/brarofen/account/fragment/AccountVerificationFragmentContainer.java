// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.AccountVerificationFragmentContainer (not available here): the SDK verification screen, which is not present.
package com.brarofen.account.fragment;

import com.brarofen.account.helper.AccountHelper;

public class AccountVerificationFragmentContainer {

  public static AccountHelper.VerifyCallback callback;
}
