// Stand-in for the account (sign-in) SDK's com.brarofen.account.dto.AccountError (not available here): error codes of the sign-in service.
package com.brarofen.account.dto;

public enum AccountError {
  PERMISSION_DENIED(403);

  private final int error;

  AccountError(int error) {
    this.error = error;
  }

  public int getError() {
    return error;
  }
}
