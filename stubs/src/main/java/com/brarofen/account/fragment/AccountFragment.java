// Stand-in for the account (sign-in) SDK's com.brarofen.account.fragment.AccountFragment, the container of the SDK sign-in screens (not available here): it shows that sign-in is refused.
package com.brarofen.account.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AccountFragment extends Fragment {

  public static final String REFUSED = "Sign-in is not available";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    TextView refused = new TextView(getActivity());
    refused.setText(REFUSED);
    return refused;
  }
}
