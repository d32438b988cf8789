/*
 * Extracts zip archives on a background pool and reports each job's status to a listener through
 * the main thread. unzip checks that the archive exists and then queues an UnZipTask. The task
 * sizes the entries, checks free space and runs the native ZipUtil extractor. It ends in SUCCESS
 * followed by the file set, or in FAILED with the destination removed. Every status is stored per
 * task key in statusMap before the listener is notified.
 */
package com.brarofen.gamepacket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brarofen.base.utils.ZipUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.FileUtils;
import app.core.StorageConstants;
import app.core.StatusNotifier;
import app.core.SetNotifier;

public class UnZipManager
{
    public static enum UnZipStatus
    {
        UNZIPPING, FAILED, FAILED_INSUFFICIENT_STORAGE, SUCCESS;
    }

    public static interface UnZipListener
    {

        void onStatusChanged(UnZipStatus status);

        void onFilesExtracted(Set<String> extractedFiles);
    }

    public static class UnZipOptions
    {

        /**
         * Both values are passed unchanged to the two ZipUtil calls, and the outer class's task
         * reads them directly.
         */
        private final String entryPrefix;
        private final String entrySuffix;

        public UnZipOptions(String entryPrefix, String entrySuffix)
        {
            this.entryPrefix = entryPrefix;
            this.entrySuffix = entrySuffix;
        }

    }

    class UnZipTask implements Runnable
    {
        private final UnZipListener listener;
        private final String taskKey;
        private final String zipPath;
        private final String destDir;
        private final UnZipOptions options;
        private long extractedBytes;
        private long requiredBytes;
        private Set<String> extractedFiles;

        public UnZipTask(String taskKey, String zipPath, String destDir, UnZipOptions options, UnZipListener listener)
        {
            this.taskKey = taskKey;
            this.options = options;
            this.zipPath = zipPath;
            this.destDir = destDir;
            this.listener = listener;
            extractedBytes = 0L;
            extractedFiles = new HashSet<String>();
        }

        @Override
        public void run()
        {
            // Null options send empty strings for both prefix and suffix.
            String entryPrefix = options != null ? options.entryPrefix : "";
            String entrySuffix = options != null ? options.entrySuffix : "";
            requiredBytes = ZipUtil.getUnzipSize(appContext, zipPath, entryPrefix, entrySuffix);

            // Space is checked on StorageConstants.STORAGE_PATH, not on destDir; failing here
            // stores no progress entry and never starts extraction.
            if (FileUtils.getAvailableBytes(StorageConstants.STORAGE_PATH) < requiredBytes)
            {
                notifyStatus(taskKey, UnZipStatus.FAILED_INSUFFICIENT_STORAGE, listener);
                return;
            }

            // A progress entry of 0 exists only for tasks that passed the space check.
            progressMap.put(taskKey, 0);
            notifyStatus(taskKey, UnZipStatus.UNZIPPING, listener);
            // the native extractor calls back into this task by method name
            ZipUtil.ZipResultCode resultCode =
                    ZipUtil.unzip(appContext, zipPath, destDir, this, "nativeExtractCallback", taskKey, entryPrefix, entrySuffix, false);
            // Any code other than UNZ_OK counts as failure; FAILED is posted before destDir is
            // removed.
            if (resultCode != ZipUtil.ZipResultCode.UNZ_OK)
            {
                notifyStatus(taskKey, UnZipStatus.FAILED, listener);
                // clean un-zipped files
                deleteIfExists(destDir);
            }
            else
            {
                // Both posts go from this thread to the same main-thread handler, so SUCCESS is
                // delivered before the file set.
                notifyStatus(taskKey, UnZipStatus.SUCCESS, listener);
                notifyFiles(taskKey, extractedFiles, listener);
            }

        }

    }

    /**
     * Holds the latest status per task key, and reusing a key overwrites it. The caller thread and
     * pool threads both write these maps; a null taskKey makes put throw NullPointerException.
     */
    private final Map<String, UnZipStatus> statusMap = new ConcurrentHashMap<String, UnZipStatus>();
    private final Map<String, Integer> progressMap = new ConcurrentHashMap<String, Integer>();
    /**
     * Static, so all UnZipManager instances share one pool with one thread per available
     * processor; extra tasks wait in its queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context appContext;

    public UnZipManager(Context context)
    {
        appContext = context;
    }

    public void unzip(String taskKey,
            String zipPath, // where the zip file is located
            String destDir, // target directory
            UnZipOptions options,
            final UnZipListener listener // callback
            )
    {
        // A missing archive is reported as FAILED from the calling thread, and no task is queued.
        if (FileUtils.exists(zipPath) == false)
        {
            notifyStatus(taskKey, UnZipStatus.FAILED, listener);
            return;
        }

        executor.execute(new UnZipTask(taskKey, zipPath, destDir, options, listener));
    }

    private void notifyStatus(String taskKey, UnZipStatus status, final UnZipListener listener)
    {
        // The status is recorded even when there is no listener.
        statusMap.put(taskKey, status);
        if (listener != null)
        {
            // The listener is not called here; a StatusNotifier is queued to run later on the main
            // thread.
            mainHandler.post(new StatusNotifier(this, listener, status));
        }
    }

    private void notifyFiles(String taskKey, Set<String> extractedFiles, final UnZipListener listener)
    {
        if (listener != null)
        {
            mainHandler.post(new SetNotifier(this, listener, extractedFiles));
        }
    }

    /**
     * Goes through FileUtils.deleteFile only when the path exists.
     */
    private void deleteIfExists(String path)
    {
        File f = new File(path);
        if (f.exists())
        {
            FileUtils.deleteFile(path);
        }
    }
}
