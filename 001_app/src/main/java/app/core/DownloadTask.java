/*
 * Base class holding one download's DownloadInfo2, the HttpClient2 that runs it, and its timing
 * and speed state, with abstract lifecycle hooks that listeners and the periodic updater call.
 */
package app.core;

import android.os.SystemClock;

import com.brarofen.download2.DownloadInfo2;
import com.brarofen.download2.DownloadRequestParam;
import com.brarofen.net.TrackInfo;

import java.util.List;

public abstract class DownloadTask {

    public long startTime;
    public long baseTime;

    public final HttpClient2 requestManager;
    public final SpeedCalculator speedCalculator = new SpeedCalculator();
    public final String taskName;

    public final DownloadInfo2 info;

    /**
     * Stays -1 until a request id is assigned; getTrackInfos looks up the response by this id.
     */
    public long requestId = -1;

    public DownloadTask(DownloadRequestParam item, String taskName, HttpClient2 requestManager) {
        this.taskName = taskName;
        this.requestManager = requestManager;
        info = new DownloadInfo2(item);
    }

    long elapsedTime() {
        return SystemClock.uptimeMillis() - startTime;
    }

    long getDuration() {
        // An endTime of -1 means no end has been recorded yet, so the stored info.duration is
        // used; otherwise the span is endTime minus baseTime, e.g. 9000 - 4000 = 5000.
        return (info.endTime == -1 ? info.duration : info.endTime  - baseTime);
    }

    public List<TrackInfo> getTrackInfos() {
        return requestManager.getResponse(requestId).getTrackInfos();
    }

    public DownloadInfo2 getInfo() {
        return info;
    }

    long getRequestId() {
        return requestId;
    }

    String getTargetName() {
        return info.request.targetName;
    }

    public abstract void onStart();
    public abstract void onUpdate();
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onComplete();
    public abstract void onError();
    public abstract void onCancel();
}
