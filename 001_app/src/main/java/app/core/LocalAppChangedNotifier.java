package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;

/**
 * Passes the stored string to every listener AppManager visits.
 */
class LocalAppChangedNotifier implements AppManager.ListenerVisitor {
  final InternalLocalAppChangedListener owner;

  LocalAppChangedNotifier(
      InternalLocalAppChangedListener paramInternalLocalAppChangedListener,
      String paramString) {
    owner = paramInternalLocalAppChangedListener;
    str = paramString;
  }

  final String str;

  @Override
  public void visit(LocalAppChangedListener paramLocalAppChangedListener) {
    paramLocalAppChangedListener.onAppChanged(str);
  }

}
