package app.core;

import java.util.List;

/**
 * Hands the load result to LoadCallback on the handler's main-looper thread.
 */
class LoadResultPoster implements Runnable {

    final LoadTask2 loader;
    final List models;

    LoadResultPoster(LoadTask2 loader, List result) {
        this.loader = loader;
        this.models = result;
    }

    @Override
    public void run() {
        this.loader.callback.onLoaded(models);
    }

}
