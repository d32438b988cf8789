// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.AccountLoginFragment (not available here): the SDK login screen, which is not present; only what AccountActivityUtils calls.
package com.brarofen.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AccountLoginFragment extends Fragment {

  public static AccountLoginFragment newInstance(Bundle args) {
    AccountLoginFragment fragment = new AccountLoginFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
