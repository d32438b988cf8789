/*
 * Background job that reads valid scenes and their unexpired suggestions from the database, builds
 * models from them and posts the list to the main looper through LoadResultPoster. readScenes
 * fills two parallel lists, so builder i goes with local info i; each suggestion list is attached
 * as the scene's children before building.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;

import com.brarofen.api.proto.Entity;
import com.brarofen.ripple_framework.model.LocalSceneInfo;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SceneLoadTask implements Runnable {

    final SceneStorage cache;
    final SceneStorage.LoadCallback callback;

    SceneLoadTask(SceneStorage cache, SceneStorage.LoadCallback callback) {
        super();
        this.cache = cache;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Model> models = new ArrayList<Model>();
        SQLiteDatabase db = cache.dbHelper.getReadableDatabase();

        List<Entity.Builder> sceneBuilders = new ArrayList<Entity.Builder>();
        List<LocalSceneInfo> infos = new ArrayList<LocalSceneInfo>();
        SceneStorage.readScenes(db, sceneBuilders, infos);
        if (!ListUtils.isEmpty(sceneBuilders)) {
            Map<Long, List<Entity>> suggestionMap = SceneStorage.loadSuggestions(db, sceneBuilders,
                    cache.context);
            for (int i = 0; i < sceneBuilders.size(); i++) {
                Entity.Builder sceneBuilder = sceneBuilders.get(i);
                // Scenes with no unexpired suggestions are left out, so every model returned has
                // children.
                if (!suggestionMap.containsKey(sceneBuilder.id)
                        || suggestionMap.get(sceneBuilder.id).isEmpty()) {
                    continue;
                }
                Model model = new Model(sceneBuilder.sub_entity(
                        suggestionMap.get(sceneBuilder.id)).build());
                model.setLocalSceneInfo(infos.get(i));
                models.add(model);

            }
        }
        // Posts also when the list is empty, so the callback still runs.
        cache.handler.post(new LoadResultPoster(this, models));
    }

}
