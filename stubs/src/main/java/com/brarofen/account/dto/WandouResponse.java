// Stand-in for the account (sign-in) SDK's com.brarofen.account.dto.WandouResponse (not available here): a reply of the sign-in service.
package com.brarofen.account.dto;

public class WandouResponse {

  private int error;

  public int getError() {
    return error;
  }
}
