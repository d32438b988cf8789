/*
 * Library-load handler that passes each requested library name, with the host's application
 * context, to NativeLibLoader.load.
 */
package app.core;

import com.facebook.common.soloader.SoLoaderShim;

class NativeLibraryLoader implements SoLoaderShim.Handler {
    final ModuleHost host;

    NativeLibraryLoader(ModuleHost host) {
        this.host = host;
    }

    @Override
    public void loadLibrary(String libName) {
        NativeLibLoader.load(host.appContext, libName);
    }
}
