/*
 * A Gson type token that tells the upgrade request to parse the response body into
 * SelfUpdateResult; it keeps a reference to the presenter.
 */
package app.core;

import com.google.gson.reflect.TypeToken;
import com.brarofen.roshan.business.upgrade.SelfUpdateResult;

class UpgradeResultType extends TypeToken<SelfUpdateResult> {

  final SelfUpgradePresenter owner;

  UpgradeResultType(
      SelfUpgradePresenter presenter) {
    owner = presenter;
  }

}
