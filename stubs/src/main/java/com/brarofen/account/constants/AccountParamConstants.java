// Stand-in for the account (sign-in) SDK's com.brarofen.account.constants.AccountParamConstants (not available here): constants of the SDK.
package com.brarofen.account.constants;

public class AccountParamConstants {

  public enum FinishType {
    SUCCESS, CANCEL, FAILURE
  }
}
