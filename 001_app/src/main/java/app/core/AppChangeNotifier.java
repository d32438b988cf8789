/*
 * Replays one recorded app change, made of a package name, a numeric code and a flag, to each
 * listener it is handed, turning the code into an `Error` value through
 * `LocalAppChangedListener.Error.fromCode`.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

class AppChangeNotifier implements AppManager.ListenerCallback {
  final AppManagerListener parent;
  final String packageName;
  final int code;
  final boolean flag;

  AppChangeNotifier(AppManagerListener parent, String packageName, int code, boolean flag) {
    this.parent = parent;
    this.packageName = packageName;
    this.code = code;
    this.flag = flag;
  }

  @Override
  public void notifyListener(LocalAppChangedListener listener) {
    listener.onAppChanged(packageName, LocalAppChangedListener.Error.fromCode(code), flag);
  }
}
