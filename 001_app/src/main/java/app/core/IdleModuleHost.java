/*
 * Minimal host named "idle" that registers no modules: getModules returns null, which start treats
 * as an empty list.
 */
package app.core;

import android.content.Context;

import java.util.List;

public class IdleModuleHost extends ModuleHost {
    public IdleModuleHost(Context context) {
        super(context);
    }

    @Override
    public String getAppName() {
        return "idle";
    }

    @Override
    protected List<ServiceModule> getModules() {
        return null;
    }
}
