package app.core;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/**
 * The Volley queue API requests are sent through; RequestQueueFactory builds and starts it.
 */
public class ApiRequestQueue extends RequestQueue {

  public ApiRequestQueue(Cache cache, Network network, int threadPoolSize) {
    super(cache, network, threadPoolSize);
  }
}
