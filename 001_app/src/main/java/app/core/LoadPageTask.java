/*
 * Runnable that reports a load error for one page to the engine's callback, passing the page index
 * and key it was created with.
 */
package app.core;

class LoadPageTask
        implements Runnable {
    final int pageIndex;
    final AccessAdditionEngine owner;
    final String pageKey;

    LoadPageTask(AccessAdditionEngine engine, int index, String key) {
        owner = engine;
        pageIndex = index;
        pageKey = key;
    }

    @Override
    public void run() {
        owner.callback.onError(pageIndex, pageKey);
    }
}
