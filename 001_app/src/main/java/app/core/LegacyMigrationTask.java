/*
 * Copies download records from the legacy store into the database inside one transaction. It then
 * clears the legacy store and sets the migrated flag, so the manager stops queuing this task.
 */
package app.core;

import com.brarofen.ripple_framework.Config;
import com.brarofen.ripple_framework.download.DownloadInfo;

import java.util.List;

class LegacyMigrationTask implements Runnable {

    final DownloadDataManager manager;

    LegacyMigrationTask(DownloadDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        List<DownloadInfo> infos = LegacyDownloadStore.loadDownloadInfos(manager.context);
        if (ListUtils.isEmpty(infos))
            return;

        try {
            manager.dbHelper.getWritableDatabase().beginTransaction();
            for (DownloadInfo info : infos) {
                manager.dbHelper.insertDownloadInfo(info);
            }
            manager.dbHelper.getWritableDatabase().setTransactionSuccessful();
            LegacyDownloadStore.clearDownloadInfos(manager.context);
            Config.setDownloadDbMigrated(true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not an insert threw. If setTransactionSuccessful was never reached,
            // the inserts are rolled back, and the clear and flag steps are skipped too.
            manager.dbHelper.getWritableDatabase().endTransaction();
        }
    }

}
