/*
 * Request context that owns one request queue stored under a resolved cache path. It supplies
 * fixed query params that describe the app and device, and provides no headers or content type.
 */
package app.core;

import android.content.Context;

import com.brarofen.base.utils.SystemUtil;
import com.brarofen.roshan.application.RoshanApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VolleyRequestContext implements ApiContext {
  private final Context context;
  private final ApiRequestQueue requestQueue;

  public VolleyRequestContext(Context context, String cacheDir) {
    // Must be assigned before resolveCacheDir runs, because that method reads this field for the
    // cache-dir fallback.
    this.context = context.getApplicationContext();
    // The queue's directory is the resolved cache path plus "volley-api".
    this.requestQueue = RequestQueueFactory.newRequestQueue(
        new File(resolveCacheDir(cacheDir), "volley-api"),
        "roshan", 5 * 1024 * 1024, 4);
  }

  @Override
  public ApiRequestQueue getRequestQueue() {
    return requestQueue;
  }

  @Override
  public Map<String, String> getHeaders() {
    return null;
  }

  @Override
  public Map<String, String> getParams() {
    // A new map is built on every call, so callers may modify it.
    Map<String, String> params = new HashMap<String, String>();
    params.put("f", "roshan");
    params.put("v", RoshanApplication.getProcessInfo().getUserAgent());
    params.put("vc", RoshanApplication.getProcessInfo().getSdkLevel() + "");
    params.put("u", RoshanApplication.getProcessInfo().getModel());
    params.put("ch", RoshanApplication.getProcessInfo().getManufacturer());
    return params;
  }

  @Override
  public String getBodyContentType() {
    return null;
  }

  private String resolveCacheDir(String cacheDir) {
    File root = null;
    // Uses the external storage dir only when storage is low. The app cache dir is used when
    // storage is not low or when that lookup returns null.
    if (StorageUtils.createLowStorageCheck().isLowStorage()) {
      root = SystemUtil.getExternalStorageDir();
    }

    if (root == null) {
      root = context.getCacheDir();
    }
    return new File(root, "com.brarofen.roshan" + File.separator + cacheDir).getPath();
  }
}
