/*
 * Load callback that merges models from storage into the SceneDataStore. Each model is stored
 * under its long id, and the id is appended only if it is not already listed, so repeats do not
 * duplicate ids. The ids are then re-sorted. Listeners get the loaded models under key 1, and the
 * scene bus gets event 9.
 */
package app.core;

import com.brarofen.ripple_framework.model.Model;

import java.util.List;

class MemoryLoadListener implements app.core.SceneStorage.LoadCallback {
    final app.core.SceneDataStore cache;

    MemoryLoadListener(app.core.SceneDataStore cache) {
        this.cache = cache;
    }

    @Override
    public void onLoaded(List<Model> models) {
        app.core.EventLogger.logEvent(app.core.SceneDataStore.TAG, "memory loaded, [size:" + models.size() + "]");
        for (Model m : models) {
            long sceneId = m.getLongId();
            cache.scenes.put(sceneId, m);
            if (!cache.sceneIds.contains(sceneId)) {
                cache.sceneIds.add(sceneId);
            }
        }
        // Sorting runs after the whole batch is merged, so new ids take their weight-ordered
        // place.
        cache.sortScenes();

        cache.listenerBus.onValue(new IntObjectPair(1,
                new ModelBatch(1, ModelUtils.copyModels(models))));
        cache.sceneBus.onValue(new BusEvent(9, null));
    }
}
