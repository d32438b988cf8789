// Stand-in for the account (sign-in) SDK's com.brarofen.account.storage.AccountStorageType (not available here): where account data is stored.
package com.brarofen.account.storage;

public enum AccountStorageType {
  SYSTEM, FIVE, SDK, SHARED_PREFERENCE
}
