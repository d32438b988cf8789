/*
 * Records timing phases for each request. startTrack opens a new TrackInfo and stamps the time,
 * and each record call stores the uptime elapsed since the previous stamp, then moves the stamp
 * forward. Calls are expected in the order start, IP, connect, header, body, so each duration
 * covers only its own phase. A record call before any startTrack would dereference a null track.
 */
package app.core;

import android.os.SystemClock;

import com.brarofen.net.TrackInfo;

import java.util.ArrayList;
import java.util.List;

class TrackTimer {

    private List<TrackInfo> tracks = new ArrayList<TrackInfo>();
    private TrackInfo currentTrack;
    private long lastTimestamp;

    public void startTrack(String url) {
        currentTrack = new TrackInfo();
        tracks.add(currentTrack);
        // Uptime is measured from boot, so wall-clock changes do not distort durations.
        lastTimestamp = SystemClock.uptimeMillis();
        currentTrack.url = url;
    }

    public void recordIp(String ip) {
        currentTrack.ip = ip;
        currentTrack.ipResolveDuration = elapsedSinceLast();
    }

    public void recordConnect() {
        currentTrack.connectDuration = elapsedSinceLast();
    }

    public void recordHeaderReceived() {
        currentTrack.headerReceiveDuration = elapsedSinceLast();
    }

    public void recordBodyReceived() {
        currentTrack.bodyReceiveDuration = elapsedSinceLast();
    }

    public List<TrackInfo> getTracks() {
        return tracks;
    }

    private long elapsedSinceLast() {
        long currentTime = SystemClock.uptimeMillis();
        // For example, a start at 1000 ms, an IP at 1030 and a connect at 1100 give an
        // ipResolveDuration of 30 and a connectDuration of 70.
        long elapsed = currentTime - lastTimestamp;
        lastTimestamp = currentTime;
        return elapsed;
    }
}
