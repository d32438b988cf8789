/*
 * Back-navigation click handler: a tap calls onBackPressed on the Activity hosting the close
 * button's bound view, so that view's context must be an Activity.
 */
package app.core;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final CardBinders2.CloseButtonBinder binder;

  CloseClickListener(CardBinders2.CloseButtonBinder binder) {
    this.binder = binder;
  }

  @Override
  public void onClick(View view) {
    ((Activity) binder.getView().getContext()).onBackPressed();
  }
}
