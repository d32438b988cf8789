/*
 * When an upgrade request fails, dispatches event 9 with a null payload through the presenter and
 * saves no check time, so the check stays due.
 */
package app.core;

import com.android.volley.VolleyError;

class UpgradeErrorListener implements RequestBuilder.ErrorListener {

  final SelfUpgradePresenter owner;

  UpgradeErrorListener(
      SelfUpgradePresenter presenter) {
    owner = presenter;
  }

  @Override
  public void onError(VolleyError error) {
    owner.dispatch(new IntObjectPair(9, null));
  }

}
