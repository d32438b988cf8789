/*
 * Passes one app change (package name, app info and an added flag) to each listener that an
 * AppManager visits. For every listener it calls onAppChanged with the same three stored values.
 */
package app.core;

import com.brarofen.appmanager.AppManager;
import com.brarofen.appmanager.LocalAppChangedListener;
import com.brarofen.appmanager.LocalAppInfo;

class AppChangeNotifier4 implements AppManager.ListenerVisitor {
    final String packageName;
    final LocalAppInfo appInfo;
    final boolean added;
	final AppRemoveRunnable outer;
    AppChangeNotifier4(AppRemoveRunnable _outer, String _packageName, LocalAppInfo _appInfo, boolean _added) {
    	outer = _outer;
    	packageName = _packageName;
    	appInfo = _appInfo;
    	added = _added;
    }
    
	@Override
	public void visit(LocalAppChangedListener listener) {
		listener.onAppChanged(packageName, appInfo, added);
	}
}
