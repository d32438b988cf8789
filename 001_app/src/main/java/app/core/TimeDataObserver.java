package app.core;

import com.brarofen.userdata.data.TimeData;

class TimeDataObserver extends UserDataAdapter {

  final SelfUpgradePresenter owner;

  TimeDataObserver(
      SelfUpgradePresenter paramSelfUpgradePresenter) {
    owner = paramSelfUpgradePresenter;
  }

  @Override
  public void onTimeData(TimeData paramTimeData) {
    // isUpgradeDue limits requests to one per day after a successful response.
    if (owner.isUpgradeDue()) {
      owner.requestUpgrade(false);
    }
  }

}
