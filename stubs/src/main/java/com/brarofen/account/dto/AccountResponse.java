// Stand-in for the account (sign-in) SDK's com.brarofen.account.dto.AccountResponse (not available here): a data object of the sign-in service.
package com.brarofen.account.dto;

public class AccountResponse {
}
