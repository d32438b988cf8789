/*
 * A listener that, on every time-data update, asks its presenter whether the daily upgrade check
 * is due and, if so, starts a request that is not marked as user-initiated.
 */
package app.core;

import com.brarofen.userdata.data.TimeData;

class TimeDataObserver extends UserDataAdapter {

  final SelfUpgradePresenter owner;

  TimeDataObserver(
      SelfUpgradePresenter presenter) {
    owner = presenter;
  }

  @Override
  public void onTimeData(TimeData timeData) {
    if (owner.isUpgradeDue()) {
      owner.requestUpgrade(false);
    }
  }

}
