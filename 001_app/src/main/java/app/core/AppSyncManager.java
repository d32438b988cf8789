package app.core;

/**
 * The module that syncs the installed-app list, which GodModeBinder.flushCache ("forceAppSync")
 * asks for. No code of that sync stands in this tree, so no host registers it and getModule
 * throws IllegalStateException for it.
 */
public abstract class AppSyncManager extends BaseManager {

  AppSyncManager(AppHost host, ValueCallback<IntObjectPair> bus) {
    super(host, bus);
  }

  public abstract void getJsService();
}
