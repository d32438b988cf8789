/*
 * Lazily creates one process-wide controller. It holds a Handler bound to its own started
 * background thread and a feedback HTTP client. QualityInfo is a serializable record of a
 * download's duration, final URL, length and network.
 */
package com.brarofen.download.rpc;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.Serializable;

import app.model.FeedbackHttpClient;

import org.apache.http.client.HttpClient;

public final class DownloadQualityFeedbackController
{
  private static DownloadQualityFeedbackController instance;
  final Handler handler;
  public final HttpClient httpClient;

  /**
   * Synchronized so that concurrent first calls create only one instance, and therefore only one
   * background thread.
   */
  public static synchronized DownloadQualityFeedbackController getInstance()
  {
    if (instance == null)
      instance = new DownloadQualityFeedbackController();
    return instance;
  }

  private DownloadQualityFeedbackController()
  {
    HandlerThread handlerThread = new HandlerThread("DownloadQualityFeedback");
    // The thread must be started before getLooper, which returns null for a thread that is not
    // alive.
    handlerThread.start();
    this.handler = new Handler(handlerThread.getLooper());
    this.httpClient = new FeedbackHttpClient();
  }

  public static class QualityInfo
    implements Serializable
  {
    public long duration;
    public String finalUrl;
    public long length;
    public String network;

    QualityInfo()
    {
    }
  }
}
