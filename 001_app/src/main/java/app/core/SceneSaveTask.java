/*
 * Background job that replaces the stored rows for a batch of scenes in one transaction. It
 * deletes the scene rows for all the given ids, then inserts a row for each valid scene plus rows
 * for its suggestions. The outcome goes to the main looper through SaveResultPoster. entities and
 * infos are parallel lists built by SceneStorage.saveScenes, and suggestionMap holds the children
 * by scene id.
 */
package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.brarofen.api.proto.Entity;
import com.brarofen.ripple_framework.model.LocalSceneInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class SceneSaveTask implements Runnable {

    final SceneStorage cache;
    final List<Entity> entities;
    final List<LocalSceneInfo> infos;
    final Map<Long, List<Entity>> suggestionMap;
    final SceneStorage.WriteCallback callback;

    SceneSaveTask(SceneStorage cache, List<Entity> entities,
             List<LocalSceneInfo> infos, Map<Long, List<Entity>> suggestionMap,
             SceneStorage.WriteCallback callback) {
        super();
        this.cache = cache;
        this.entities = entities;
        this.infos = infos;
        this.suggestionMap = suggestionMap;
        this.callback = callback;
    }

    @Override
    public void run() {
        // One bound argument per id; e.g. ids 5 and 7 give "scene_id in ( ?,?)" with arguments "5"
        // and "7".
        String[] scaffolds = new String[entities.size()];
        for (int i = 0; i < entities.size(); i++) {
            scaffolds[i] = String.valueOf(entities.get(i).id);
        }
        final String whereClause = "scene_id in ( %s)";

        boolean success = true;
        SQLiteDatabase db = cache.dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Replace the stored rows of these scenes; invalid scenes stay deleted.
            db.delete("scene",
                    String.format(whereClause, TextUtils.join(",", Collections.nCopies(scaffolds.length, "?"))), scaffolds);
            // The loop stops once success is false, including after a failed suggestion insert
            // breaks the inner loop.
            for (int i = 0; i < entities.size() && success; i++) {
                Entity entity = entities.get(i);
                if (!entity.detail.scene_detail.valid) {
                    continue;
                }
                LocalSceneInfo info = infos.get(i);
                List<Entity> entities = suggestionMap.get(entity.id);
                long id = db.insert("scene", null,
                        SceneStorage.sceneValues(entity, info));
                // insert returns -1 on failure. The transaction is then never marked successful,
                // so all changes of this batch, the delete included, are rolled back.
                if (id == -1) {
                    EventLogger.logFailure(SceneStorage.TAG, "insert scene failed");
                    success = false;
                    break;
                }
                if (ListUtils.isEmpty(entities)) {
                    continue;
                }
                for (Entity suggestion : entities) {
                    id = db.insert("suggestion", null,
                            SceneStorage.suggestionValues(entity.id, suggestion));
                    if (id == -1) {
                        EventLogger.logFailure(SceneStorage.TAG, "insert suggestion failed");
                        success = false;
                        break;
                    }
                }
            }
            if (success) {
                db.setTransactionSuccessful();
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        // The outcome is posted after the transaction has ended.
        cache.handler.post(new SaveResultPoster(this, success));
    }
}
