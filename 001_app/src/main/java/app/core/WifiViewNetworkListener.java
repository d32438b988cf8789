/*
 * User data listener that refreshes the Wi-Fi view whenever network data arrives, without reading
 * the data itself.
 */
package app.core;

import com.brarofen.roshan.ui.widget.view.WifiView;
import com.brarofen.userdata.data.NetworkData;

public class WifiViewNetworkListener extends UserDataAdapter {

  final WifiView view;

  public WifiViewNetworkListener(WifiView view) {
    this.view = view;
  }

  @Override
  public void onNetworkData(NetworkData networkData) {
    WifiView.refresh(view);
  }
}
