/*
 * Keeps the scene models in memory, in a map by id plus an id list kept sorted, and loads them
 * from SceneStorage the first time start is called. Each mutator builds a changed copy of a scene
 * (invalid, closed, reopened, notified, suggestions expired) and passes it to applyUpdate.
 * applyUpdate classifies each model as added, updated or removed by comparing its active state
 * before and after. It then updates the map and id order, sends ModelBatch events on both buses,
 * and can save to the database. Before a save it pushes a copy of all previous scenes onto the
 * SnapshotStack, and the same copy goes to the save callback.
 */
package app.core;

import android.util.Log;

import com.brarofen.api.proto.Detail;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.SceneDetail;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SceneDataStore {

    static final String TAG = SceneDataStore.class.getSimpleName();
	private final AppHost context;

    /**
     * Scenes by id; getScene and getActiveScenes return these stored instances, while the Copy
     * methods return copies that callers may change.
     */
    final Map<Long, Model> scenes = new HashMap<Long, Model>();
    /**
     * keep sorted
     */
    final List<Long> sceneIds = new ArrayList<Long>();
    /**
     * States from before each database write, kept for undo; see SnapshotStack.
     */
    final SnapshotStack history = new SnapshotStack();
    final ValueCallback<IntObjectPair> listenerBus;
    final ValueCallback<BusEvent> sceneBus;
    private final SceneStorage store;

    public SceneDataStore(AppHost context, ValueCallback<IntObjectPair> listenerBus,
                         ValueCallback<BusEvent> sceneBus) {
        this.context = context;
        this.listenerBus = listenerBus;
        this.sceneBus = sceneBus;
        store = new SceneStorage(context);
    }

    /**
     * Makes start run at most once per instance, so the database is read only once.
     */
    private boolean started = false;

    public void start() {
        if (started) {
            return;
        }
        started = true;
        loadFromDatabase();
    }

    public void updateScenes(List<Model> scenes) {
        // writeThis false: scenes already stored keep their stored local info; the change is also
        // written to the database.
        applyUpdate(scenes, false, true);
    }

    public void invalidateScene(long sceneId) {
        Model oldModel = getScene(sceneId);
        if (oldModel == null) {
            return;
        }
        // Rebuilds the entity with scene_detail.valid set to false. applyUpdate then removes the
        // scene from the map and id list, and reports it removed if it was active.
        Model scene = new Model(new Entity.Builder(oldModel.getEntity()).detail(
                new Detail.Builder(oldModel.getEntity().detail).scene_detail(
                        new SceneDetail.Builder(oldModel.getEntity().detail.scene_detail).valid(false).build()
                ).build()
        ).build());
        updateScenes(Collections.singletonList(scene));
    }

    public void closeScene(long sceneId) {
        // Works on a copy, so the stored model changes only when applyUpdate replaces it.
        Model scene = getSceneCopy(sceneId);
        if (scene == null) {
            return;
        }

        scene.getLocalSceneInfo().setClosed(true);
        // The close time comes from the user data snapshot's clock.
        scene.getLocalSceneInfo().setClosedTime(context.getUserDataManager().snapshot().timeData.currentTimeMillis);
        // writeThis true keeps the copy's edited local info instead of the stored one; a scene
        // that was active is reported removed.
        applyUpdate(Collections.singletonList(scene), true, true);
    }

    /**
     * The opposite of closeScene, on a copy the same way.
     */
    public void reopenScene(long sceneId) {
        // Clearing the flag can make the scene active again, and it is then reported added.
        Model scene = getSceneCopy(sceneId);
        if (scene == null) {
            return;
        }

        scene.getLocalSceneInfo().setClosed(false);
        applyUpdate(Collections.singletonList(scene), true, true);
    }

    public void expireSuggestions(long time) {
        List<Model> result = new ArrayList<Model>();
        for (Model scene : scenes.values()) {
            // Scenes with no children are sent again unchanged; they stay inactive, so they
            // produce no event.
            if (ListUtils.isEmpty(scene.getChildren())) {
                result.add(scene);
            } else {
                boolean expired = false;
                for (Model suggestion : scene.getChildren()) {
                    // A deadline equal to time counts as expired.
                    if (suggestion.getSuggestionDetail().deadline <= time) {
                        expired = true;
                        break;
                    }
                }
                if (expired) {
                    List<Entity> entities = new ArrayList<Entity>();
                    for (Model suggestion : scene.getChildren()) {
                        if (suggestion.getSuggestionDetail().deadline <= time) {
                            continue;
                        }
                        entities.add(suggestion.getEntity());
                    }
                    // Keeps only the suggestions whose deadline is after time; e.g. deadlines 100,
                    // 200 and 300 at time 200 keep only 300. If none remain, the scene turns
                    // inactive and is reported removed.
                    result.add(new Model(new Entity.Builder(scene.getEntity()).sub_entity(entities).build()));
                }
            }
        }
        if (result.isEmpty()) {
            return;
        }
        // Not saved to the database; each scene gets its local info back from the stored scene,
        // because writeThis is false.
        applyUpdate(result, false, false);
    }

    public List<Model> getActiveScenes() {
        List<Model> scenes = new ArrayList<Model>();
        // Walking sceneIds makes the result follow the sorted order.
        for (long id : sceneIds) {
            Model scene = getScene(id);
            if (!ModelUtils.isActive(scene)) {
                continue;
            }

            scenes.add(scene);
        }
        return scenes;
    }

    public List<Model> getActiveScenesCopy() {
        return ModelUtils.copyModels(getActiveScenes());
    }

    /**
     * Counts position among active scenes only; e.g. with ids A (inactive), B, C, scene C gives 1.
     * An inactive or unknown id gives -1.
     */
    public int indexOfScene(long sceneId) {
        int index = 0;
        for (long id : sceneIds) {
            if (!ModelUtils.isActive(getScene(id))) {
                continue;
            }
            if (sceneId == id) {
                return index;
            }
            index++;
        }
        return -1;
    }

    public Model getScene(long sceneId) {
        return scenes.get(sceneId);
    }

    public Model getSceneCopy(long sceneId) {
        return ModelUtils.copyModel(getScene(sceneId));
    }

    /**
     * Null when no scene is active; applyUpdate compares this scene's id before and after a
     * change.
     */
    public Model firstActiveScene() {
        for (Long id : sceneIds) {
            Model scene = getScene(id);
            if (!ModelUtils.isActive(scene)) {
                continue;
            }
            return scene;
        }
        return null;
    }

    public List<Long> findScenesDueUpdate(long time) {
        List<Long> scenes = new ArrayList<Long>();
        // Goes in map order, so the ids come back unsorted; a next_update equal to time counts as
        // due.
        for (Model scene : this.scenes.values()) {
            if (scene.getSceneDetail().next_update <= time) {
                scenes.add(scene.getLongId());
            }
        }
        return scenes;
    }

    /**
     * Setting the same suggestion id twice does nothing. Setting a new one clears the cancelled
     * flag. Works on a copy, so the managed instance changes only through applyUpdate.
     */
    public void markSceneNotified(long sceneId, long suggestionId) {
        Model scene = getSceneCopy(sceneId);

        if (scene == null) {
            Log.e(TAG, "markSceneNotified with a not exist sceneId, quit");
            return;
        }

        if (scene.getLocalSceneInfo().getNotifySuggestionId() == suggestionId) {
            Log.e(TAG, "markSceneNotified with a already notified sugId, quit");
            return;
        }

        scene.getLocalSceneInfo().setNotifySuggestionId(suggestionId);
        scene.getLocalSceneInfo().setNotifyCancelled(false);

        applyUpdate(Collections.singletonList(scene), true, true);
    }

    public void markSceneNotifyCancelled(long sceneId, long suggestionId) {
        Model scene = getSceneCopy(sceneId);
        if (scene == null) {
            Log.e(TAG, "markSceneNotifyCancelled with a not exist sceneId, quit");
            return;
        }

        // Only the notification recorded now can be cancelled, and only once; another id or a
        // repeat cancel changes nothing.
        if (scene.getLocalSceneInfo().getNotifySuggestionId() != suggestionId
                || scene.getLocalSceneInfo().isNotifyCancelled()) {
            Log.e(TAG, "markSceneNotifyCancelled with a not yet notified or already cancelled sugId, quit");
            return;
        }

        scene.getLocalSceneInfo().setNotifyCancelled(true);

        applyUpdate(Collections.singletonList(scene), true, true);
    }

    public List<Model> getAllScenesCopy() {

        // Includes inactive scenes, in sorted order.
        List<Model> list = new ArrayList<Model>();
        for (long id : sceneIds) {
            list.add(ModelUtils.copyModel(getScene(id)));
        }

        return list;
    }

    /**
     * Counts closed state only, whatever valid or the children are; ids come back in map order.
     */
    public List<Long> getOpenSceneIds() {
        List<Long> list = new ArrayList<Long>();
        for (Model model : scenes.values()) {
            if (!model.getLocalSceneInfo().isClosed()) {
                list.add(model.getLongId());
            }
        }
        return list;
    }

    public List<Long> getSceneIds() {
        // Returns a separate list, so callers cannot reorder the store's own list.
        return new ArrayList<Long>(sceneIds);
    }

    final void sortScenes() {
        // ModelWeightComparator gets this store so it can look up models by id.
        Collections.sort(sceneIds, new ModelWeightComparator(this));
    }

    private void loadFromDatabase() {
        // Loading is asynchronous; SceneLoadTask posts the result to the main looper for
        // MemoryLoadListener.
        store.loadScenes(new MemoryLoadListener(this));
    }

    /**
     * writeThis true keeps the incoming local info; false replaces it with the stored scene's.
     * writeDB also saves the list and pushes an undo snapshot.
     */
    final void applyUpdate(List<Model> list, boolean writeThis,
                           boolean writeDB) {
        EventLogger.logEvent(TAG, "update scenes, [size:" + list.size() + "] [updateLocalState: " + writeThis + "] [writeDB: "
                + writeDB + "]");
        if (ListUtils.isEmpty(list)) {
            EventLogger.logFailure(TAG, "update with an empty list, quit");
            return;
        }
        List<Model> previousScenes = null;
        if (writeDB) {
            // Copies are taken before any change, so the snapshot holds the state from before this
            // update.
            previousScenes = new ArrayList<Model>();
            for (Model scene : scenes.values()) {
                previousScenes.add(ModelUtils.copyModel(scene));
            }
        }
        List<Model> added = new ArrayList<Model>();
        List<Model> updated = new ArrayList<Model>();
        List<Model> removed = new ArrayList<Model>();
        Model current = firstActiveScene();

        // Id 0 means no active scene in the before and after comparison.
        long previousFirstSceneId = current == null ? 0 : current.getLongId();
        for (Iterator<Model> iterator = list.iterator(); iterator.hasNext(); ) {
            Model model = iterator.next();
            long id = model.getLongId();
            if (scenes.containsKey(id)) {
                Model olderScene = scenes.get(id);
                if (!writeThis) {
                    model.setLocalSceneInfo(olderScene.getLocalSceneInfo());
                }
                boolean active = ModelUtils.isActive(model);
                boolean oldActive = ModelUtils.isActive(olderScene);
                // Turning active counts as added, turning inactive as removed, and staying active
                // as updated; staying inactive sends nothing.
                if (active && !oldActive) {
                    added.add(model);
                } else if (!active && oldActive) {
                    removed.add(model);
                } else if (active) {
                    updated.add(model);
                }
                // An invalid update deletes the scene even after it has been classified above.
                if (!model.getSceneDetail().valid) {
                    scenes.remove(id);
                    sceneIds.remove(id);
                } else {
                    scenes.put(id, model);
                    // The contains check stops an id from being listed twice when the list repeats
                    // a scene.
                    if (!sceneIds.contains(id)) {
                        sceneIds.add(id);
                    }
                }
            } else if (model.getSceneDetail().valid) {

                if (ModelUtils.isActive(model)) {
                    added.add(model);
                }
                scenes.put(id, model);
                if (!sceneIds.contains(id)) {
                    sceneIds.add(id);
                }
            } else {
                EventLogger.logFailure(TAG, "insert with a new invalid scene, quit.");
                // Takes the new invalid scene out of the caller's list so it is not saved below;
                // this path needs a list that supports removal.
                iterator.remove();
            }
        }
        // Re-sorts after every change, since weights or membership may have changed.
        sortScenes();

        if (!ListUtils.isEmpty(added)) {
            // Batches hold copies, so listeners cannot change the stored models. Events go out in
            // the order added, updated, removed, each on both buses.
            ModelBatch batch = new ModelBatch(ModelBatch.TYPE_ADDED, ModelUtils.copyModels(added));
            listenerBus.onValue(new IntObjectPair(1, batch));
            sceneBus.onValue(new BusEvent(10, batch));
        }
        if (!ListUtils.isEmpty(updated)) {
            ModelBatch batch = new ModelBatch(ModelBatch.TYPE_UPDATED, ModelUtils.copyModels(updated));
            listenerBus.onValue(new IntObjectPair(1, batch));
            sceneBus.onValue(new BusEvent(10, batch));
        }
        if (!ListUtils.isEmpty(removed)) {
            ModelBatch batch = new ModelBatch(ModelBatch.TYPE_REMOVED, ModelUtils.copyModels(removed));
            listenerBus.onValue(new IntObjectPair(1, batch));
            sceneBus.onValue(new BusEvent(10, batch));
        }
        current = firstActiveScene();
        long firstSceneId = current == null ? 0 : current.getLongId();
        // An extra event with code 9 and no payload is sent when the first active scene's id
        // differs from before.
        if (firstSceneId != previousFirstSceneId) {
            sceneBus.onValue(new BusEvent(9, null));
        }
        if (!writeDB) {
            return;
        }
        final List<Model> hist = previousScenes;
        // The list can be empty here after invalid scenes were taken out above.
        if (ListUtils.isEmpty(list)) {
            return;
        }
        // The snapshot is pushed before the asynchronous save; the callback receives the same
        // snapshot along with writeThis.
        history.push(hist);
        store.saveScenes(list, new ConfigCheckCallback(this, hist, writeThis));
    }


    /**
     * Represents a snapshot stack for undo action, keeps the undo attempts
     */
    static class SnapshotStack {

        /**
         * Number of saves since the last success that have reported failure.
         */
        private int failedCount;
        /**
         * Oldest first, one entry for each save not yet settled.
         */
        private List<List<Model>> snapshots = new ArrayList<List<Model>>();

        private SnapshotStack() {
        }

        @Override
        public String toString() {
            return "[failedCount: " + failedCount + "] [snapshots.size: " + snapshots.size()
                    + "]";
        }

        public void push(List<Model> snapshot) {
            snapshots.add(snapshot);
            EventLogger.logEvent(TAG, "store: " + toString());
        }

        /**
         * Treats each call as the result of the oldest pending save. On success it drops that
         * save's snapshot and those of the failures before it; e.g. with 3 snapshots and
         * failedCount 1, only the third is kept and the count goes back to 0. On failure, when
         * every pending save has failed, it returns the oldest snapshot, the state before the
         * first of them, for rollback; otherwise it returns null.
         */
        public List<Model> restore(boolean success) {

            if (success) {
                snapshots = new ArrayList<List<Model>>(snapshots.subList(failedCount + 1, snapshots.size()));
                failedCount = 0;
            } else {
                failedCount += 1;
                if (failedCount == snapshots.size()) {
                    // rollback
                    EventLogger.logEvent(TAG, "restore: [rollback] " + toString());
                    return snapshots.get(0);
                }
            }

            EventLogger.logEvent(TAG, "restore: [succeed: " + success + "] " + toString());

            return null;
        }
    }

}
