/*
 * A visitor passed to an AppManager listener walk; for each listener it visits, it calls
 * onAppChanged with the package name captured at construction.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

class LocalAppChangedNotifier implements AppManager.ListenerVisitor {
  final InternalLocalAppChangedListener owner;

  LocalAppChangedNotifier(
      InternalLocalAppChangedListener internalListener,
      String packageName) {
    owner = internalListener;
    str = packageName;
  }

  final String str;

  @Override
  public void visit(LocalAppChangedListener listener) {
    listener.onAppChanged(str);
  }

}
