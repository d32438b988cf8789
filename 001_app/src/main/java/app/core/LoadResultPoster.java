/*
 * Runnable that hands the models read by a SceneLoadTask to that task's load callback when it
 * runs.
 */
package app.core;

import java.util.List;

class LoadResultPoster implements Runnable {

    final SceneLoadTask loader;
    final List models;

    LoadResultPoster(SceneLoadTask loader, List result) {
        this.loader = loader;
        this.models = result;
    }

    @Override
    public void run() {
        this.loader.callback.onLoaded(models);
    }

}
