package com.brarofen.ripple_framework.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the framework's fragments: a subclass says when its content is ready and which of its
 * views scrolls.
 */
public class BaseFragment extends Fragment {

  protected boolean isContentReady(View view) {
    return true;
  }

  public View getScrollableView() {
    return null;
  }
}
