/*
 * Keeps an in-memory index of downloads and writes every change through DownloadDataManager,
 * rolling the index back when writes fail. Entries live in two maps, one keyed by appPackageName
 * and one by the request file name, while pendingIds tracks hidden downloads that have not yet
 * succeeded. Before each stored change, a copy of the current entry, or null for a new one, is
 * pushed onto that id's SnapshotList; the write's callback then reports to dispatchSnapshot, which
 * drops or restores snapshots. start must run once to load stored entries before lookups reflect
 * stored state.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.brarofen.download2.DownloadInfo2;
import com.brarofen.ripple_framework.download.DownloadInfo;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadTaskManager {

  private static final String TAG = DownloadTaskManager.class.getSimpleName();

  /**
   * Time of the last stored progress write per download id; an entry is cleared when its download
   * succeeds.
   */
  private final Map<String, Long> lastUpdateTimes = new HashMap<>();

  /**
   * started stops a second load; loaded is set by LoadSnapshotsCallback once stored entries are
   * indexed.
   */
  boolean loaded, started;
  private Map<String, DownloadInfo> downloadInfos,
      packageInfos;
  /**
   * Ids of hidden downloads whose status has not succeeded.
   */
  private Set<String> pendingIds;
  private DownloadDataManager downloader;
  /**
   * Per appPackageName, the snapshots for writes still waiting on a result, oldest first.
   */
  private Map<String, SnapshotList> snapshots;

  public DownloadTaskManager(Context context, EventBus eventBus) {
    downloadInfos = new HashMap<>();
    packageInfos = new HashMap<>();
    pendingIds = new HashSet<>();
    snapshots = new HashMap<>();

    downloader = new DownloadDataManager(context, eventBus);
  }

  public void start(LoadCallback callback) {
    // Later calls return without reloading and never invoke the new callback.
    if (started) {
      return;
    }
    started = true;

    loadSnapshots(callback);
  }

  public DownloadDataManager getDownloader() {
    return downloader;
  }

  private void loadSnapshots(LoadCallback callback) {
    downloader.queryAllDownloadInfos(new LoadSnapshotsCallback(this, callback));
  }

  public boolean isLoaded() {
    return loaded;
  }

  public DownloadInfo getDownloadInfo(String id) {
    return downloadInfos.get(id);
  }

  public DownloadInfo getDownloadInfoByPackage(String packageName) {
    return packageInfos.get(packageName);
  }

  public int getDownloadCount() {
    return downloadInfos.size();
  }

  public boolean hasDownloadInfo(String id) {
    return downloadInfos.containsKey(id);
  }

  boolean hasPackage(String packageName) {
    return packageInfos.containsKey(packageName);
  }

  private void addSnapshot(String id, DownloadInfo info) {
    if (!snapshots.containsKey(id)) {
      snapshots.put(id, new SnapshotList());
    }
    // A null entry marks that the id did not exist before the write, so a full rollback removes
    // the entry instead of restoring it.
    snapshots.get(id).snapshots.add(info != null ? info.copy() : null);
  }

  // Drops confirmed snapshots on success; once every pending write has failed,
  // the in-memory state is rolled back to the oldest snapshot.
  void dispatchSnapshot(String id, boolean success) {
    // Ids with no pending snapshots, such as progress updates skipped by throttling, are ignored.
    if (!snapshots.containsKey(id)) {
      return;
    }

    SnapshotList snapshotList = snapshots.get(id);
    if (success) {
      // The first failedCount snapshots belong to writes that already failed, and the next one to
      // the write just confirmed, so all are dropped; results are matched to snapshots in the
      // order writes were issued. Example: [s0, s1, s2] with failedCount 1 becomes [s2].
      snapshotList.snapshots = new ArrayList<DownloadInfo>(
          snapshotList.snapshots.subList(
              snapshotList.failedCount + 1,
              snapshotList.snapshots.size()));
      snapshotList.failedCount = 0;
      if (ListUtils.isEmpty(snapshotList.snapshots)) {
        snapshots.remove(id);
      }
    } else {
      ++snapshotList.failedCount;
      // A rollback happens only once no pending write is left that could still succeed. Example:
      // with [s0, s1], a first failure gives failedCount 1 and keeps the state; a second gives 2
      // and restores s0, the state before both writes.
      if (snapshotList.failedCount == snapshotList.snapshots.size()) {
        DownloadInfo snapshot = snapshotList.snapshots.get(0);
        // Null means the failed writes had first added this entry, so it is removed rather than
        // restored.
        if (snapshot == null) {
          removeFailedInfo(id);
        } else {
          putDownloadInfo(snapshot);
        }
      }
    }
  }

  /**
   * Indexes the info under both keys; for hidden downloads, pendingIds gains the id while it is
   * unfinished and loses it on success.
   */
  void putDownloadInfo(DownloadInfo info) {
    downloadInfos.put(info.appPackageName, info);
    packageInfos.put(info.nativeInfo.requestParam.fileName, info);
    if (info.hidden) {
      if (info.status.isSucceed()) {
        pendingIds.remove(info.id);
      } else {
        pendingIds.add(info.id);
      }
    }
  }

  private void removeDownloadInfo(DownloadInfo info) {
    downloadInfos.remove(info.appPackageName);
    packageInfos.remove(info.nativeInfo.requestParam.fileName);
    if (info.hidden && !info.status.isSucceed()) {
      pendingIds.remove(info.id);
    }
  }

  private void removeFailedInfo(String id) {
    DownloadInfo info = downloadInfos.remove(id);
    info = packageInfos.remove(info.nativeInfo.requestParam.fileName);
    if (info.hidden && !info.status.isSucceed()) {
      pendingIds.remove(info.id);
    }
  }

  /**
   * The null snapshot lets a failed insert remove the entry again; the entry is visible in memory
   * before the insert completes.
   */
  public void addDownload(DownloadInfo info) {
    addSnapshot(info.appPackageName, null);
    putDownloadInfo(info);
    downloader.insertDownloadInfo(info, new AddCallback(this, info));
  }

  /**
   * Removes an indexed entry from memory and deletes it from the store; when the entry is not
   * indexed, the added flag is true, no snapshot is taken and the callback dispatches nothing.
   */
  public void updateDownload(DownloadInfo info) {
    boolean added = !hasDownloadInfo(info.appPackageName);
    if (!added) {
      addSnapshot(info.appPackageName, info);
      removeDownloadInfo(info);
    }
    downloader.deleteDownloadInfo(info, new UpdateCallback(this, added, info));
  }

  /**
   * Removes each listed entry that is currently indexed, then deletes the whole list from the
   * store in one call; only the removed ids are dispatched, all with the single batch result.
   */
  public void addDownloads(List<DownloadInfo> downloadInfos) {
    List<String> dispatches = new ArrayList<>();
    for (DownloadInfo info : downloadInfos) {
      if (hasDownloadInfo(info.appPackageName)) {
        addSnapshot(info.appPackageName, info);
        removeDownloadInfo(info);
        dispatches.add(info.appPackageName);
      }
    }
    downloader.deleteDownloadInfos(downloadInfos, new BatchCallback(this, dispatches));
  }

  /**
   * Finds the entry by request file name, binds the new native state and stores it; returns null
   * for an unknown file name.
   */
  DownloadInfo applyDownloadInfo(DownloadInfo2 nativeInfo) {
    DownloadInfo info = getDownloadInfoByPackage(nativeInfo.requestParam.fileName);
    if (info == null) {
      return null;
    }

    addSnapshot(info.appPackageName, info);
    info.bindDownloadInfo2(nativeInfo);
    downloader.updateDownloadInfo(info, new ProgressCallback(this, info));
    // A succeeded download leaves pendingIds and the throttle map, so no stale write time is kept
    // for it.
    if (info.status.isSucceed()) {
      pendingIds.remove(info.id);
      lastUpdateTimes.remove(info.id);
    }

    return info;
  }

  /**
   * Sets and stores a new status for the entry with this appPackageName; returns null when there
   * is none.
   */
  public DownloadInfo updateStatus(String id, DownloadInfo.Status status) {
    DownloadInfo info = getDownloadInfo(id);
    if (info == null) {
      return null;
    }

    addSnapshot(info.appPackageName, info);
    info.status = status;
    downloader.updateDownloadInfo(info, new StatusCallback(this, info));
    if (status.isSucceed()) {
      pendingIds.remove(info.id);
      lastUpdateTimes.remove(info.id);
    }

    return info;
  }

  /**
   * For an indexed id, the stored object rather than the argument is reset and returned; otherwise
   * the argument is reset, indexed behind a null snapshot so a failed write removes it, and
   * returned.
   */
  public DownloadInfo restartDownload(DownloadInfo info, boolean restartDownloadedSize, String signature) {
    final String id = info.appPackageName;
    if (hasDownloadInfo(id)) {
      DownloadInfo oldDownloadInfo = getDownloadInfo(id);
      addSnapshot(id, oldDownloadInfo);
      resetDownloadState(oldDownloadInfo, restartDownloadedSize, signature);
      downloader.updateDownloadInfo(oldDownloadInfo, new ResumeTaskCallback(this, id));
      return oldDownloadInfo;

    } else {
      addSnapshot(id, null);
      resetDownloadState(info, restartDownloadedSize, signature);
      putDownloadInfo(info);
      downloader.updateDownloadInfo(info, new RestartTaskCallback(this, id));
      return info;

    }
  }

  /**
   * Sets status to PENDING and zeroes native progress; totalSize is reset to the current time only
   * when restartDownloadedSize is true, and the signature is replaced only when a non-empty one is
   * given.
   */
  private void resetDownloadState(DownloadInfo info, boolean restartDownloadedSize, String signature) {
    info.status = DownloadInfo.Status.PENDING;
    info.nativeInfo.percent = 0;
    info.nativeInfo.totalBytes = 0L;
    info.nativeInfo.failReason = null;
    info.nativeInfo.downloadedBytes = 0L;
    info.nativeInfo.speed = 0L;
    info.nativeInfo.failReason = null;
    info.nativeInfo.state = null;

    if (restartDownloadedSize) {
      info.totalSize = System.currentTimeMillis();
    }

    if (!TextUtils.isEmpty(signature)) {
      info.nativeInfo.requestParam.signature = signature;
    }
  }

  // Progress is persisted at most once per second per download;
  // in between only the in-memory info is updated.
  DownloadInfo updateProgress(DownloadInfo2 nativeInfo) {
    DownloadInfo info = getDownloadInfoByPackage(nativeInfo.requestParam.fileName);
    if (info == null) {
      return null;
    }

    long now = System.currentTimeMillis();
    Long lastTime = lastUpdateTimes.get(info.id);
    // Example: last write at 5000 ms and an update at 5600 ms gives 600 < 1000, so only memory
    // changes; at 6100 ms the write goes through and 6100 is recorded.
    if (lastTime != null && now - lastTime < 1000L) {
      return applyProgress(info, nativeInfo, true);
    } else {
      lastUpdateTimes.put(info.id, now);
      return applyProgress(info, nativeInfo, false);
    }
  }

  private DownloadInfo applyProgress(DownloadInfo info, DownloadInfo2 nativeInfo, boolean throttle) {
    // Throttled updates take no snapshot because they make no write and get no callback.
    if (throttle) {
      info.bindDownloadInfo2(nativeInfo);
    } else {
      addSnapshot(info.appPackageName, info);
      info.bindDownloadInfo2(nativeInfo);
      downloader.updateDownloadInfoAlt(info, new ThrottleCallback(this, info));
    }
    return info;
  }

  /**
   * True when percent, downloaded bytes or total bytes differ from the indexed native info; false
   * for an unknown file name.
   */
  boolean hasStateChanged(DownloadInfo2 nativeInfo) {
    DownloadInfo info = getDownloadInfoByPackage(nativeInfo.requestParam.fileName);
    if (info == null) {
      return false;
    }

    DownloadInfo2 oldNativeInfo = info.nativeInfo;
    return oldNativeInfo.percent != nativeInfo.percent ||
        oldNativeInfo.downloadedBytes != nativeInfo.downloadedBytes ||
        oldNativeInfo.totalBytes != nativeInfo.totalBytes;
  }

  /**
   * Compares only the native state field; false for an unknown file name.
   */
  boolean hasTotalChanged(DownloadInfo2 nativeInfo) {
    DownloadInfo info = getDownloadInfoByPackage(nativeInfo.requestParam.fileName);
    if (info == null) {
      return false;
    }

    DownloadInfo2 oldNativeInfo = info.nativeInfo;
    return oldNativeInfo.state != nativeInfo.state;
  }

  /**
   * A linear scan over entries keyed by appPackageName; with no statuses given, the result is
   * empty.
   */
  public List<DownloadInfo> getDownloadsByStatus(DownloadInfo.Status... statuses) {
    List<DownloadInfo.Status> statusList = Arrays.asList(statuses);
    List<DownloadInfo> filtered = new ArrayList<>();
    for (DownloadInfo info : downloadInfos.values()) {
      if (statusList.contains(info.status)) {
        filtered.add(info);
      }
    }
    return filtered;
  }

  public interface LoadCallback {

    public void onComplete();

  }

  /**
   * failedCount counts the leading snapshots whose writes have already failed.
   */
  static class SnapshotList {
    private int failedCount;
    private List<DownloadInfo> snapshots;

    private SnapshotList() {
      snapshots = new ArrayList<>();
    }

    @Override
    public String toString() {
      return "[failedCount: " + failedCount + "] [snapshots.size: " + snapshots.size() + "]";
    }
  }

}
