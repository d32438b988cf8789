/*
 * Watches user-data updates for a SceneRequestController. A connectivity change that reports a
 * network type while requests are pending triggers a refresh, and a location update carrying
 * location info flushes pending requests.
 */
package app.core;

import com.brarofen.roshan.business.scene.SceneRequestController;
import com.brarofen.userdata.data.LocatorData;
import com.brarofen.userdata.data.NetworkData;

public class SceneConnectivityListener extends UserDataAdapter {

  final SceneRequestController controller;



  public SceneConnectivityListener(SceneRequestController controller) {
    super();
    this.controller = controller;
  }



  @Override
  public void onNetworkData(NetworkData networkData) {
    super.onNetworkData(networkData);
    // All three conditions must hold; a network type of -1 or an empty pending list does nothing.
    if (networkData.lastUpdateSource == NetworkData.Source.CONNECTIVITY_CHANGED
        && networkData.networkType != -1
        && !SceneRequestController.getPendingRequests(controller).isEmpty()) {
      SceneRequestController.triggerRefresh(controller);
    }
  }

  @Override
  public void onLocatorData(LocatorData locatorData) {
    super.onLocatorData(locatorData);
    if (locatorData!=null && locatorData.locationInfo!=null){
      SceneRequestController.flushPending(controller);
    }
  }


}
