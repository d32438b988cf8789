/*
 * Routes a parsed upgrade result: when the flag is set, the result is dispatched as event 9;
 * otherwise the presenter shows its own notification. In both cases the result is saved
 * afterwards, which records the check time and the latest version.
 */
package app.core;

import com.brarofen.roshan.business.upgrade.SelfUpdateResult;

class UpgradeResponseListener implements RequestBuilder.ResponseListener<SelfUpdateResult> {

  final SelfUpgradePresenter owner;

  final boolean showNotification;

  UpgradeResponseListener(
      SelfUpgradePresenter presenter, boolean shouldShowNotification) {
    owner = presenter;
    showNotification = shouldShowNotification;
  }

  @Override
  public void onResponse(SelfUpdateResult result) {
    if (showNotification) {
      owner.dispatch(new IntObjectPair(9, result));
    } else {
      owner.showUpgradeNotification(result);
    }
    owner.saveUpgradeResult(result);
  }

}
