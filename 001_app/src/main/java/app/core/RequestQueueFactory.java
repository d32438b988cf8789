package app.core;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds started API request queues over HttpURLConnection with a disk response cache.
 */
public final class RequestQueueFactory {

  private RequestQueueFactory() {
  }

  /**
   * The queue caches responses in cacheDir, up to maxCacheBytes, sends userAgent as the User-Agent
   * of every request and runs threadPoolSize network threads. It is already started.
   */
  public static ApiRequestQueue newRequestQueue(File cacheDir, String userAgent, int maxCacheBytes,
      int threadPoolSize) {
    ApiRequestQueue queue = new ApiRequestQueue(new DiskBasedCache(cacheDir, maxCacheBytes),
        new BasicNetwork(new UserAgentStack(userAgent)), threadPoolSize);
    queue.start();
    return queue;
  }

  static final class UserAgentStack extends HurlStack {
    private final String userAgent;

    UserAgentStack(String userAgent) {
      this.userAgent = userAgent;
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
      HttpURLConnection connection = super.createConnection(url);
      connection.setRequestProperty("User-Agent", userAgent);
      return connection;
    }
  }
}
