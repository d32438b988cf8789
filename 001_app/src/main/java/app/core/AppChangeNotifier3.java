/*
 * Lets AppManager pass one fixed map to each LocalAppChangedListener it notifies; the stored
 * appManager field is never read in this class.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

import java.util.Map;

public class AppChangeNotifier3 implements AppManager.ListenerNotifier {
  final AppManager appManager;
  final Map map;
  
  public AppChangeNotifier3(AppManager appManager, Map map) {
    this.appManager = appManager;
    this.map = map;
  }

  @Override
  public void notifyListener(LocalAppChangedListener listener) {
    listener.onLocalAppsChanged(map);
  }

}
