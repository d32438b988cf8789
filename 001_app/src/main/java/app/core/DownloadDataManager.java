/*
 * Front end for the download database. Each public call wraps its arguments in a task and posts it
 * to a single background HandlerThread, so database work runs off the main thread and in the order
 * the calls were made. Tasks reach back through the package-private fields for the helper,
 * context, event bus and main handler. They return results by posting to the main looper, so
 * callbacks run on the main thread. Construction starts the worker and queues the legacy migration
 * ahead of any later request.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.brarofen.ripple_framework.Config;
import com.brarofen.ripple_framework.download.DownloadInfo;
import com.brarofen.ripple_framework.model.Model;
import de.greenrobot.event.EventBus;

import java.util.List;

public class DownloadDataManager {

    /**
     * Also used as the worker thread's name.
     */
    private final static String LOG_TAG = DownloadDataManager.class.getSimpleName();

    final DownloadDbHelper dbHelper;

    final Context context;

    private HandlerThread workerThread;

    private Handler workerHandler;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    final EventBus eventBus;

    public DownloadDataManager(Context context, EventBus eventBus) {
        dbHelper = new DownloadDbHelper(context);

        workerThread = new HandlerThread(LOG_TAG);
        workerThread.start();
        // The thread must be started first; getLooper waits until the started thread's looper is
        // ready.
        workerHandler = new Handler(workerThread.getLooper());

        // Assigned before the migration is scheduled, because the migration task reads context on
        // the worker thread.
        this.context = context;
        this.eventBus = eventBus;
        scheduleLegacyMigration();
    }

    private void scheduleLegacyMigration() {
        // Legacy downloads are moved into the database only once.
        if (Config.isDownloadDbMigrated())
            return;
        // Posted from the constructor, so it is the first task on the worker queue and runs before
        // any insert, delete, update or query. The flag is set only by a migration that commits,
        // so an empty legacy store or a thrown exception leads to another attempt on the next
        // construction.
        workerHandler.post(new LegacyMigrationTask(this));
    }

    public static interface DownloadListCallback {
        void onResult(List<DownloadInfo> downloads);
    }

    public static interface ModelListCallback {
        void onResult(List<Model> models);
    }

    public static interface BooleanCallback {
        void onResult(boolean result);
    }

    void notifyResult(boolean result, BooleanCallback callback) {
        // The write tasks use this to return from the worker thread before the callback is
        // invoked.
        mainHandler.post(new BooleanDeliveryTask(this, callback, result));
    }

    public void insertDownloadInfo(DownloadInfo downloadInfo, BooleanCallback callback) {
        workerHandler.post(new InsertTask(this, downloadInfo, callback));
    }

    public void deleteDownloadInfo(DownloadInfo downloadInfo, BooleanCallback callback) {
        workerHandler.post(new DeleteTask(this, downloadInfo, callback));
    }

    public void deleteDownloadInfos(List<DownloadInfo> downloadInfos, BooleanCallback callback) {
        workerHandler.post(new BatchDeleteTask(this, downloadInfos, callback));
    }

    public void updateDownloadInfo(DownloadInfo downloadInfo, BooleanCallback callback) {
        workerHandler.post(new UpdateTask(this, downloadInfo, callback));
    }

    public void updateDownloadInfoAlt(DownloadInfo downloadInfo, BooleanCallback callback) {
        workerHandler.post(new UpdateTaskAlt(this, downloadInfo, callback));
    }

    public void queryAllDownloadInfos(DownloadListCallback callback) {
        workerHandler.post(new QueryAllTask(this, callback));
    }

    public void queryAllModels(ModelListCallback callback) {
        workerHandler.post(new QueryModelsTask(this, callback));
    }

    public void queryDownloadInfosByState(int state, DownloadListCallback callback) {
        workerHandler.post(new QueryByStateTask(this, state, callback));
    }


}
