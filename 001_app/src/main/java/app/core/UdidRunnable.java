/*
 * Defers a call to UDIDUtil.handleUdid with the stored context, key and mode, so it can run on a
 * thread or executor.
 */
package app.core;

import android.content.Context;

import com.brarofen.udid.UDIDUtil;

public final class UdidRunnable implements Runnable {

  final String key;
  final int mode;
  final Context context;

  public UdidRunnable(Context context, String key, int mode) {
    this.context = context;
    this.key = key;
    this.mode = mode;
  }

  public void run() {
    UDIDUtil.handleUdid(context, key, mode);
  }
}
