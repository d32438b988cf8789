// Stand-in for the account (sign-in) SDK's com.brarofen.account.dto.FIELDS (not available here): profile field sets of the sign-in service.
package com.brarofen.account.dto;

public enum FIELDS {
  BASIC_SOCIAL
}
