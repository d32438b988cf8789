// Stand-in for the account (sign-in) SDK's com.brarofen.account.AccountParams (not available here): only what the app and AccountHelper read.
package com.brarofen.account;

import java.io.Serializable;

public class AccountParams implements Serializable {

  public enum Type {
    SDK, PHOENIX, FIVE
  }

  private int flag = -1;
  private int requestCode = -1;

  public int getFlag() {
    return flag;
  }

  public int getRequestCode() {
    return requestCode;
  }
}
