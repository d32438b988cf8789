/*
 * Database access for scenes. loadScenes and saveScenes queue SceneLoadTask and SceneSaveTask on
 * the host's task executor, and those tasks post their results through handler on the main looper.
 * The static helpers map between rows and models. Scene rows hold the entity without its children
 * plus the local flags; suggestion rows hold each child entity with its scene id. Entities are
 * read back from the entity blob column by parser. A missing column is read as a default value.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.squareup.wire.Message;
import com.brarofen.api.proto.ContentTypeEnum;
import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.SceneDetail;
import com.brarofen.api.proto.SuggestionDetail;
import com.brarofen.ripple_framework.model.LocalSceneInfo;
import com.brarofen.ripple_framework.model.Model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SceneStorage {

    static final String TAG = SceneStorage.class.getSimpleName();

    final AppHost context;

    final GlanceDatabaseHelper dbHelper;
    /**
     * Main-looper handler that both tasks post to, so load and save callbacks run on the main
     * thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    SceneStorage(AppHost context) {
        this.context = context;
        dbHelper = new GlanceDatabaseHelper(context.getContext());
    }

    void loadScenes(LoadCallback callback) {
        context.getTaskExecutor().executeSerial(new SceneLoadTask(this, callback), TAG);
    }

    boolean saveScenes(List<Model> models, WriteCallback callback) {
        // Only the first model's content type is checked. A rejected call returns false and never
        // calls back; otherwise the result is true once the task is queued.
        if (ListUtils.isEmpty(models)
                || models.get(0).getContentType() != ContentTypeEnum.ContentType.SCENE) {
            EventLogger.logFailure(TAG, "replace with error data type, quit.");
            return false;
        }
        List<Entity> entities = new ArrayList<Entity>();
        List<LocalSceneInfo> infos = new ArrayList<LocalSceneInfo>();
        Map<Long, List<Entity>> suggestionMap = new HashMap<Long, List<Entity>>();

        for (Model model : models) {
            // Children are stripped from the stored entity and kept in suggestionMap instead.
            entities.add(new Entity.Builder(model.getEntity())
                    .sub_entity(null).build());
            // The clone keeps later edits to the models out of what gets written.
            infos.add(model.getLocalSceneInfo().clone());
            // Scenes without children get no map entry, and SceneSaveTask then inserts no suggestions
            // for them.
            if (!ListUtils.isEmpty(model.getChildren())) {
                List<Entity> modelEntities = new ArrayList<Entity>();
                for (Model suggestion : model.getChildren()) {
                    modelEntities.add(suggestion.getEntity());
                }
                suggestionMap.put(model.getLongId(), modelEntities);
            }


        }

        context.getTaskExecutor().executeSerial(new SceneSaveTask(this, entities, infos, suggestionMap, callback), TAG);
        return true;
    }

    /**
     * Reads only rows with valid = 1, highest weight first. A row whose entity cannot be decoded
     * is skipped, and each row is added to both lists or to neither, which keeps them aligned. A
     * query error leaves the lists as filled so far.
     */
    static void readScenes(SQLiteDatabase database,
                           List<Entity.Builder> scenes, List<LocalSceneInfo> infos) {
        Cursor cursor = null;
        try {
            cursor = database.query("scene",
                    null, "valid = 1", null, null, null, "weight DESC");
            while (cursor.moveToNext()) {
                Entity.Builder builder = readSceneBuilder(cursor);
                if (builder == null) {
                    continue;
                }
                scenes.add(builder);
                infos.add(readSceneInfo(cursor));
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static Map<Long, List<Entity>> loadSuggestions(
            SQLiteDatabase database, List<Entity.Builder> scenes, AppHost context) {
        // Only suggestions with a deadline after this time, taken from the user data snapshot, are
        // read.
        long now = context.getUserDataManager().snapshot().timeData.currentTimeMillis;
        Map<Long, List<Entity>> suggestionsMap = new HashMap<Long, List<Entity>>();
        // The time is put straight into the SQL text, while scene ids are bound as arguments.
        String whereClause = "scene_id in (%s) and deadline > " + now;
        Cursor cursor = null;
        try {
            String[] scaffolds = new String[scenes.size()];
            for (int i = 0; i < scenes.size(); i++) {
                scaffolds[i] = String.valueOf(scenes.get(i).id);
            }
            cursor = database.query("suggestion", null,
                    String.format(whereClause, TextUtils.join(",", Collections.nCopies(scaffolds.length, "?"))), scaffolds,
                    null, null, "weight DESC");

            // Rows come in descending weight, so each scene's list keeps that order; a query error
            // returns the map filled so far.
            while (cursor.moveToNext()) {
                // scene_id reads as 0 if the column is missing.
                long sceneId = getLongColumn(cursor, "scene_id", 0);
                Entity suggestion = readSuggestion(cursor);
                if (suggestion == null) {
                    continue;
                }
                List<Entity> suggestions = suggestionsMap.get(sceneId);
                if (suggestions == null) {
                    suggestions = new ArrayList<Entity>();
                    suggestionsMap.put(sceneId, suggestions);
                }
                suggestions.add(suggestion);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return suggestionsMap;
    }

    private static Entity.Builder readSceneBuilder(Cursor cursor) {
        Entity entity = readMessage(Entity.class, cursor, "entity");
        if (entity == null) {
            return null;
        }

        return new Entity.Builder(entity);
    }

    /**
     * Missing columns give an open scene with close time 0, notify id 0 and no cancel.
     */
    private static LocalSceneInfo readSceneInfo(Cursor cursor) {
        LocalSceneInfo info = new LocalSceneInfo();
        info.setClosed(getBooleanColumn(cursor, "closed", false));
        info.setClosedTime(getLongColumn(cursor, "closed_time", 0));
        info.setNotifySuggestionId(getLongColumn(cursor, "noti_sug_id", 0));
        info.setNotifyCancelled(getBooleanColumn(cursor, "noti_cancelled", false));
        return info;
    }

    private static Entity readSuggestion(Cursor cursor) {
        return readMessage(Entity.class, cursor, "entity");
    }

    /**
     * The entity blob is stored without children. name, next_update, weight and valid are copied
     * out of scene_detail into their own columns, so readScenes can filter on valid and sort by
     * weight.
     */
    static ContentValues sceneValues(Entity entity,
                                     LocalSceneInfo localInfo) {
        ContentValues values = new ContentValues();
        values.put("scene_id", entity.id);
        values.put("entity", new Entity.Builder(entity).sub_entity(null).build().toByteArray());
        SceneDetail sceneDetail = entity.detail.scene_detail;
        values.put("name", sceneDetail.name);
        values.put("next_update", sceneDetail.next_update);
        values.put("weight", sceneDetail.weight);
        values.put("valid", toInt(sceneDetail.valid));
        values.put("closed", toInt(localInfo.isClosed()));
        values.put("closed_time", localInfo.getClosedTime());
        values.put("noti_sug_id", localInfo.getNotifySuggestionId());
        values.put("noti_cancelled", toInt(localInfo.isNotifyCancelled()));
        return values;
    }

    /**
     * The whole suggestion entity goes into the blob; deadline and weight also get columns for the
     * query in loadSuggestions.
     */
    static ContentValues suggestionValues(long sceneId,
                                          Entity suggestion) {
        ContentValues values = new ContentValues();
        values.put("scene_id", sceneId);
        values.put("suggestion_id", suggestion.id);
        values.put("entity", suggestion.toByteArray());
        SuggestionDetail detail = suggestion.detail.suggestion_detail;
        values.put("name", detail.name);
        values.put("weight", detail.weight);
        values.put("deadline", detail.deadline);
        values.put("noti_style", detail.notification_style);
        return values;
    }

    /**
     * A missing column gives defValue.
     */
    private static long getLongColumn(Cursor cursor, String column, long defValue) {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return defValue;
        }
        return cursor.getLong(index);
    }

    private static int getIntColumn(Cursor cursor, String column, int defValue) {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return defValue;
        }
        return cursor.getInt(index);
    }

    private static byte[] getBlobColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0) {
            return null;
        }
        return cursor.getBlob(index);
    }

    /**
     * Returns null when the column is missing, the blob is null or decoding throws IOException;
     * callers skip such rows.
     */
    private static <T extends Message> T readMessage(Class<? extends T> clazz, Cursor cursor, String column) {
        byte[] raw = getBlobColumn(cursor, column);
        if (raw == null) {
            return null;
        }
        try {
            return parser.decode(raw, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean getBooleanColumn(Cursor cursor, String column, boolean defValue) {
        // -1 stands for a missing column, so a stored -1 also gives defValue; any other value is
        // true only when it is 1, e.g. 2 reads as false.
        int intValue = getIntColumn(cursor, column, -1);
        if (intValue == -1) {
            return defValue;
        }
        return intValue == 1;
    }

    /**
     * Booleans are stored as 1 or 0, matching getBooleanColumn.
     */
    private static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Receives the models built by SceneLoadTask, on the main looper.
     */
    public interface LoadCallback {

        void onLoaded(List<Model> scenes);
    }

    /**
     * Receives whether SceneSaveTask's transaction was committed, on the main looper.
     */
    public interface WriteCallback {

        void onSaved(boolean success);
    }

    /**
     * One decoder shared by all the static readers.
     */
    private static final WireDecoder parser = new WireDecoder();
}
