package com.brarofen.ripple_framework.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brarofen.download2.DownloadInfo2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.DownloadInfoFactory;
import app.core.DownloadRequest;
import app.core.DownloadTaskManager;
import de.greenrobot.event.EventBus;

/**
 * The download service that ServiceLocator hands out under "download". Downloads run one at a
 * time on a worker thread over HttpURLConnection; what they save to is the request's file path,
 * else a new file in the download folder. Records are kept by a DownloadTaskManager, which writes
 * each change to the download database and reads them back when a manager starts, so a paused
 * download can be resumed after a restart and one that was running starts again (both from the
 * first byte). Listeners are called on the main
 * thread, each with a copy of the record as it was at that event. Called on the main thread.
 */
public class DownloadManager {

  public interface DownloadListener {
    void onDownloadProgress(DownloadInfo info);

    void onDownloadUpdate(DownloadInfo info);
  }

  public interface Listener {
    void onDownloadUpdate(DownloadInfo info);

    void onDownloadFinished(DownloadInfo info);
  }

  private static final int BUFFER_SIZE = 16 * 1024;
  /** Progress is reported at most once per this many bytes. */
  private static final long PROGRESS_STEP = 64 * 1024;

  private final Context context;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private final DownloadTaskManager taskManager;
  private final List<DownloadListener> downloadListeners = new CopyOnWriteArrayList<DownloadListener>();
  private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

  public DownloadManager(Context context) {
    this.context = context.getApplicationContext();
    taskManager = new DownloadTaskManager(this.context, EventBus.getDefault());
    taskManager.start(new DownloadTaskManager.LoadCallback() {
      @Override
      public void onComplete() {
        // Cut off when the last process ended: these start again, so they do not stay "running".
        for (DownloadInfo info : taskManager.getDownloadsByStatus(DownloadInfo.Status.PENDING,
            DownloadInfo.Status.DOWNLOADING)) {
          executor.execute(new DownloadTask(taskManager.restartDownload(info, false, null)));
        }
      }
    });
  }

  public void addListener(DownloadListener listener) {
    downloadListeners.add(listener);
  }

  public void removeListener(DownloadListener listener) {
    downloadListeners.remove(listener);
  }

  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  /**
   * The latest download whose identity or URL is key, or null.
   */
  public DownloadInfo getDownloadInfo(String key) {
    if (taskManager.hasDownloadInfo(key)) {
      return taskManager.getDownloadInfo(key);
    }
    for (DownloadInfo info : taskManager.getDownloadsByStatus(DownloadInfo.Status.values())) {
      if (TextUtils.equals(key, info.appPackageName)
          || TextUtils.equals(key, info.nativeInfo.requestParam.url)) {
        return info;
      }
    }
    return null;
  }

  /**
   * Records the download and queues it, unless it is to wait for Wi-Fi. Null when the request
   * names no file or no place to save it can be made.
   */
  public DownloadInfo startDownload(DownloadRequest request) {
    DownloadInfo info;
    try {
      info = DownloadInfoFactory.createDownloadInfo(request, context);
    } catch (StorageUtil.GenerateSaveFileException e) {
      return null;
    }
    if (info == null) {
      return null;
    }
    taskManager.addDownload(info);
    boolean queued = info.status == DownloadInfo.Status.CREATED;
    if (queued) {
      info.status = DownloadInfo.Status.PENDING;
    }
    // Told before the task runs, so listeners hear the states in order.
    notifyUpdate(info, false);
    if (queued) {
      executor.execute(new DownloadTask(info));
    }
    return info;
  }

  /**
   * Stops the download if it has not finished; it ends CANCELED.
   */
  public void cancel(DownloadInfo info) {
    if (info.status.isComplete()) {
      return;
    }
    info.status = DownloadInfo.Status.CANCELED;
    info.nativeInfo.status = DownloadInfo2.State.CANCELED;
    notifyUpdate(info, true);
  }

  /**
   * Stops the download if it is queued or running; it stays PAUSED_BY_APP until resumed.
   */
  public void pause(DownloadInfo info) {
    if (info.status.isComplete() || info.status.isPaused()) {
      return;
    }
    info.status = DownloadInfo.Status.PAUSED_BY_APP;
    notifyUpdate(info, false);
  }

  /**
   * Downloads a paused record again from its first byte.
   */
  public void resume(DownloadInfo info) {
    if (!info.status.isPaused()) {
      return;
    }
    info = taskManager.restartDownload(info, false, null);
    notifyUpdate(info, false);
    executor.execute(new DownloadTask(info));
  }

  /**
   * Cancels the download and forgets it.
   */
  public void remove(DownloadInfo info) {
    cancel(info);
    taskManager.updateDownload(info);
  }

  private void notifyUpdate(final DownloadInfo record, final boolean finished) {
    final DownloadInfo info = record.copy();
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        // Writes the record as it stands now, which may be past this event.
        taskManager.updateStatus(record.appPackageName, record.status);
        for (DownloadListener listener : downloadListeners) {
          listener.onDownloadUpdate(info);
        }
        for (Listener listener : listeners) {
          listener.onDownloadUpdate(info);
          if (finished) {
            listener.onDownloadFinished(info);
          }
        }
      }
    });
  }

  private void notifyProgress(DownloadInfo record) {
    final DownloadInfo info = record.copy();
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        for (DownloadListener listener : downloadListeners) {
          listener.onDownloadProgress(info);
        }
      }
    });
  }

  final class DownloadTask implements Runnable {
    private final DownloadInfo info;

    DownloadTask(DownloadInfo info) {
      this.info = info;
    }

    @Override
    public void run() {
      if (info.status != DownloadInfo.Status.PENDING) {
        return;
      }
      DownloadInfo2 nativeInfo = info.nativeInfo;
      String target = !TextUtils.isEmpty(info.filePath) ? info.filePath
          : nativeInfo.requestParam.signature;
      nativeInfo.requestParam.filePath = target;
      info.status = DownloadInfo.Status.DOWNLOADING;
      nativeInfo.status = DownloadInfo2.State.RUNNING;
      notifyUpdate(info, false);

      boolean done = false;
      File file = new File(target);
      File part = new File(target + ".part");
      HttpURLConnection connection = null;
      try {
        if (file.getParentFile() != null) {
          file.getParentFile().mkdirs();
        }
        connection = (HttpURLConnection) new URL(nativeInfo.requestParam.url).openConnection();
        connection.setInstanceFollowRedirects(true);
        int code = connection.getResponseCode();
        if (code / 100 == 2) {
          nativeInfo.totalBytes = connection.getContentLength();
          InputStream in = connection.getInputStream();
          OutputStream out = new FileOutputStream(part);
          try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long reported = 0;
            int n;
            while (info.status == DownloadInfo.Status.DOWNLOADING && (n = in.read(buffer)) != -1) {
              out.write(buffer, 0, n);
              nativeInfo.downloadedBytes += n;
              if (nativeInfo.downloadedBytes - reported >= PROGRESS_STEP) {
                reported = nativeInfo.downloadedBytes;
                notifyProgress(info);
              }
            }
          } finally {
            out.close();
            in.close();
          }
          done = info.status == DownloadInfo.Status.DOWNLOADING
              && (file.delete() || !file.exists()) && part.renameTo(file);
        }
      } catch (IOException e) {
        done = false;
      } finally {
        if (connection != null) {
          connection.disconnect();
        }
        part.delete();
      }
      // Paused or canceled meanwhile: that call has told the listeners.
      if (info.status != DownloadInfo.Status.DOWNLOADING) {
        return;
      }
      info.status = done ? DownloadInfo.Status.SUCCESS : DownloadInfo.Status.FAILED;
      nativeInfo.status = done ? DownloadInfo2.State.SUCCEED : DownloadInfo2.State.FAILED;
      notifyUpdate(info, true);
    }
  }
}
