// Stand-in for the account (sign-in) SDK's com.brarofen.account.listener.IOptionsItemSelected (not available here): a callback of the SDK.
package com.brarofen.account.listener;

public interface IOptionsItemSelected {

  void onOptionsItemMenuSelected(String id);
}
