// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.AccountRegisterFragment (not available here): the SDK register screen, which is not present; only what AccountActivityUtils calls.
package com.brarofen.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class AccountRegisterFragment extends Fragment {

  public static AccountRegisterFragment newInstance(Bundle args) {
    AccountRegisterFragment fragment = new AccountRegisterFragment();
    fragment.setArguments(args);
    return fragment;
  }
}
