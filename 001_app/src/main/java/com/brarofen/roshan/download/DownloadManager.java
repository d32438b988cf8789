/*
 * Starts, cancels, pauses, resumes and retries downloads through a Downloader, keeps their status
 * in an InfoStore, posts DownloadEvent objects to EventCenter and updates the Notifier. Each
 * public operation first asks enqueueOperation whether the store is locked, and if it is, queues a
 * DownloadOperation instead of acting. A connectivity receiver pauses active downloads when the
 * network drops and resumes the ones it paused when a connection returns. start() must run before
 * any operation because it builds the Downloader and registers the receiver; stop() undoes both
 * and closes the store.
 */
package com.brarofen.roshan.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.brarofen.roshan.R;
import com.brarofen.roshan.application.RoshanApplication;
import com.brarofen.roshan.common.event.download.DownloadEvent;
import com.brarofen.roshan.common.event.download.DownloadEvent.Type;
import com.brarofen.roshan.download.DownloadInfo.Status;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import o.AppComponent;
import o.DownloadListener;
import o.DownloadListenerImpl;
import o.Downloader;
import o.EventCenter;
import app.core.FileUtils;
import o.InfoStore;
import o.InfoStoreListener;
import app.core.DebugLog;
import o.DownloadParams;
import o.DownloadUtils;
import o.Notifier;
import o.NetworkUtils;

public final class DownloadManager {

    private final static String TAG = DownloadManager.class.getSimpleName();

    /**
     * Each reason maps to the paused Status that pause() writes to the store. For example, NETWORK
     * stores PAUSED_BY_NETWORK, the only status resumeAllForNetwork picks up later.
     */
    public static enum PauseReason {
        APP(Status.PAUSED_BY_APP),
        NETWORK(Status.PAUSED_BY_NETWORK),
        MEDIA(Status.PAUSED_BY_MEDIA);

        private final Status pauseStatus;

        private PauseReason(Status pauseStatus) {
            this.pauseStatus = pauseStatus;
        }
    }

    private final Context context;
    private final String lockTag;
    private final Notifier notifier;

    private InfoStore infoStore;
    /**
     * Null until start() and again after stop(); any operation that reaches the downloader outside
     * that window throws NullPointerException.
     */
    private Downloader downloader;

    /**
     * Last known network type, -1 when disconnected; refreshed by the receiver, by start() and by
     * every checkNetwork() call.
     */
    private int networkType;
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        private int lastNetworkType = networkType;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                final NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (null == networkInfo) {
                    return;
                }
                // The outer field is updated before the comparison, so it tracks the latest
                // broadcast even when the type is unchanged.
                DownloadManager.this.networkType = NetworkUtils.getNetworkType(networkInfo);
                if (DownloadManager.this.networkType == lastNetworkType) {
                    return;
                }
                // -1 means no network connection
                if (DownloadManager.this.networkType == -1) {
                    pauseAllForNetwork();
                } else if (lastNetworkType == -1 && NetworkUtils.isNetworkConnected(context)) {
                    resumeAllForNetwork();
                }
                lastNetworkType = networkType;
            }
        }

        private void pauseAllForNetwork() {
            // CREATED, PENDING and DOWNLOADING count as active; each is paused with NETWORK, and
            // that pause may itself be queued if the store is locked.
            List<DownloadInfo> pauseInfos = infoStore.query(Status.CREATED, Status.PENDING, Status.DOWNLOADING);
            for (DownloadInfo info : pauseInfos) {
                pause(info, PauseReason.NETWORK);
            }
        }

        private void resumeAllForNetwork() {
            List<DownloadInfo> resumeInfos = infoStore.query(Status.PAUSED_BY_NETWORK);
            for (DownloadInfo info : resumeInfos) {
                resume(info);
            }
        }
    };

    private final DownloadListener downloadListener = new DownloadListenerImpl(this);
    /**
     * Operations deferred while the store is locked, kept in arrival order; this class only adds
     * to the queue and hands it out through getPendingOperations.
     */
    private final Queue<DownloadOperation> pendingOperations = new LinkedList<DownloadOperation>();

    /**
     * Immutable record of one deferred call: its kind, the target info, and a reason that callers
     * set only for PAUSE.
     */
    public static class DownloadOperation {
        public enum OpType {
            START, CANCEL, PAUSE, RESUME, RETRY
        }

        private final OpType opType;
        private final DownloadInfo info;
        private final PauseReason reason;

        public static OpType getOpType(DownloadOperation operation) {
            return operation.opType;
        }

        public static DownloadInfo getOpInfo(DownloadOperation operation) {
            return operation.info;
        }

        public static PauseReason getOpReason(DownloadOperation operation) {
            return operation.reason;
        }

        private DownloadOperation(OpType opType, DownloadInfo info, PauseReason reason) {
            this.opType = opType;
            this.info = info;
            this.reason = reason;
        }
    }

    /**
     * These static accessors let code holding a manager reference reach its private postEvent,
     * schedule and fields.
     */
    public static void dispatchEvent(DownloadManager manager, Type type, DownloadInfo info) {
        manager.postEvent(type, info);
    }

    public static void scheduleDownload(DownloadManager manager, DownloadInfo info) {
        manager.schedule(info);
    }

    public static InfoStore getInfoStore(DownloadManager manager) {
        return manager.infoStore;
    }

    public static Notifier getNotifier(DownloadManager manager) {
        return manager.notifier;
    }

    public static Downloader getDownloader(DownloadManager manager) {
        return manager.downloader;
    }

    public static Queue<DownloadOperation> getPendingOperations(DownloadManager manager) {
        return manager.pendingOperations;
    }

    public DownloadManager(AppComponent appComponent) {
        this.context = appComponent.getContext();
        this.lockTag = "SNAPLOCK";

        notifier = new Notifier(context);

        infoStore = new InfoStore(appComponent);
    }

    public void start() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        networkType = NetworkUtils.getCurrentNetworkType();
        context.registerReceiver(connectivityReceiver, filter);

        downloader = new Downloader(context, RoshanApplication.getInstance().getSettings().getDownloadPath(), downloadListener, lockTag, 5);

        infoStore.setListener(new InfoStoreListener(this));
    }

    public void stop() {
        context.unregisterReceiver(connectivityReceiver);

        downloader.shutdown();
        downloader = null;

        infoStore.close();
    }

    private void postEvent(Type type, DownloadInfo info) {
        // A null info yields an event whose info is null; otherwise the event carries the
        // framework object returned by getDownloadInfo().
        EventCenter.getInstance().post(new DownloadEvent(type, (null != info) ? info.getDownloadInfo() : null));
    }

    public void createDownload(String url, String category, String file, ContentType type) {
        DownloadParams params = DownloadUtils.createDownloadParams(url, category, file, type);

        addDownload(params);
    }

    /**
     * Returns null for a null param or when parsing yields no info; otherwise returns the parsed
     * info, even if scheduling queued it or a start check rejected it.
     */
    public DownloadInfo addDownload(DownloadParams param) {
        if (null == param) {
            return null;
        }
        DownloadInfo info = DownloadUtils.parseDownloadInfo(param);
        if (null == info) {
            return null;
        }

        schedule(info);

        return info;
    }

    private void schedule(DownloadInfo info) {
        if (enqueueOperation(DownloadOperation.OpType.START, info, null)) {
            return;
        }

        // Known ids are handled by stored status: paused resumes with the new info, succeeded
        // starts again, and other completed states retry using the stored record. Succeeded is
        // tested before complete, so a finished download is restarted rather than retried. A
        // record matching none of the three checks is left alone.
        if (infoStore.contains(info.id)) {
            final DownloadInfo stored = infoStore.getInfo(info.id);
            if (stored.status.isPaused()) {
                resume(info);
            } else if (stored.status.isSucceed()) {
                startDownload(info);
            } else if (stored.status.isComplete()) {
                retry(stored);
            }
        } else {
            startDownload(info);
        }
    }

    private void startDownload(DownloadInfo info) {
        // When a check fails, nothing is saved, posted or notified, so the info never enters the
        // store.
        if (!canStart(info)) {
            return;
        }

        downloader.start(info.task.request);

        infoStore.save(info);
        postEvent(Type.DOWNLOAD_STATE_CHANGE, info);

        notifier.onInfoUpdated(info);
    }

    private boolean canStart(DownloadInfo info) {
        // Short-circuit order matters: an invalid request fails with only a log entry, and at most
        // one toast appears, with network checked before storage.
        return isRequestValid(info) && checkNetwork() && checkStorage(info);
    }

    private boolean isRequestValid(DownloadInfo info) {
        if (null == info.task.request) {
            DebugLog.warn(TAG, "Download Request is null, pls check if lack of params when build this request");
            return false;
        } else {
            return true;
        }
    }

    private boolean checkNetwork() {
        networkType = NetworkUtils.getCurrentNetworkType();
        if (networkType == -1) {
            Toast.makeText(context, R.string.network_is_disabled, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    private boolean checkStorage(DownloadInfo info) {
        if (!DownloadUtils.hasEnoughStorage(info.task.dir)) {
            Toast.makeText(context, R.string.no_enough_storage_tips, Toast.LENGTH_LONG).show();
            return false;
        } else {
            return true;
        }
    }

    public void cancel(DownloadInfo info) {
        if (enqueueOperation(DownloadOperation.OpType.CANCEL, info, null)) {
            return;
        }

        downloader.stop(info.task.request.id);
        downloader.clearFile(info.task.request.filePath);
        FileUtils.deleteFile(info.task.request.filePath);

        // The download is stopped and its file removed before the status changes. If updateStatus
        // returns null, the record is deleted with no event. Otherwise the CANCELED copy is posted
        // and the notification for info.key is removed.
        final DownloadInfo storedInfo = infoStore.updateStatus(info.id, DownloadInfo.Status.CANCELED);
        if (null == storedInfo) {
            infoStore.delete(info);
        } else {
            infoStore.delete(info);

            postEvent(Type.DOWNLOAD_STATE_CHANGE, storedInfo);
            notifier.onInfoRemoved(info.key);
        }
    }

    public void pause(DownloadInfo info, PauseReason reason) {
        if (enqueueOperation(DownloadOperation.OpType.PAUSE, info, reason)) {
            return;
        }

        downloader.stop(info.task.request.id);

        // info is replaced by the stored copy, so the event and the notifier see the new paused
        // status.
        info = infoStore.updateStatus(info.id, reason.pauseStatus);

        postEvent(Type.DOWNLOAD_STATE_CHANGE, info);

        notifier.onInfoUpdated(info);
    }

    public void resume(DownloadInfo info) {
        if (enqueueOperation(DownloadOperation.OpType.RESUME, info, null)) {
            return;
        }

        // Unlike start and retry, resume checks only the network, not request validity or storage.
        if (!checkNetwork()) {
            return;
        }

        downloader.start(info.task.request);

        // Resumed downloads are marked PENDING and posted, but the notifier is not updated here.
        info = infoStore.updateStatus(info.id, Status.PENDING);

        postEvent(Type.DOWNLOAD_STATE_CHANGE, info);
    }

    public void retry(DownloadInfo info) {
        if (enqueueOperation(DownloadOperation.OpType.RETRY, info, null)) {
            return;
        }

        if (!canStart(info)) {
            return;
        }

        // The partial file is cleared before starting so the retry downloads from the beginning;
        // the store record is then reset.
        downloader.clearFile(info.task.request.filePath);
        downloader.start(info.task.request);

        final DownloadInfo resetInfo = infoStore.reset(info);

        postEvent(Type.DOWNLOAD_STATE_CHANGE, resetInfo);

        notifier.onInfoUpdated(info);
    }

    // While the info store is locked, operations are queued instead of executed.
    private boolean enqueueOperation(DownloadOperation.OpType op, DownloadInfo info, PauseReason reason) {
        // When the store is locked this returns true even for a null op or info, which are
        // dropped, so the caller still returns without acting.
        if (infoStore.isLocked()) {
            if (null != op && null != info) {
                pendingOperations.offer(new DownloadOperation(op, info, reason));
            }
            return true;
        } else {
            return false;
        }
    }

    public DownloadInfo getInfo(String url) {
        return infoStore.getInfo(url);
    }

}
