package app.core;

import com.android.volley.VolleyError;

class UpgradeErrorListener implements RequestBuilder.ErrorListener {

  final SelfUpgradePresenter owner;

  UpgradeErrorListener(
      SelfUpgradePresenter paramSelfUpgradePresenter) {
    owner = paramSelfUpgradePresenter;
  }

  @Override
  public void onError(VolleyError paramVolleyError) {
    // Every failure, background or user-requested, dispatches event 9 with a null result. The last
    // check time stays unchanged.
    owner.dispatch(new IntObjectPair(9, null));
  }

}
