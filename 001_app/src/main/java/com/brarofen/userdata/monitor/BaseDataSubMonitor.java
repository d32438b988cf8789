/*
 * Base for monitors that report into a DataCenter callback: register runs the subclass's onStart,
 * then, if a filter is given, attaches a receiver forwarding matching broadcasts to handleIntent;
 * unregister runs onStop, detaches it and drops the context.
 */
package com.brarofen.userdata.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.model.DataCenter;
import app.model.DataInfo;

public abstract class BaseDataSubMonitor<T extends DataInfo> {
  public DataCenter.DataCallback callback;
  public Context context;
  /**
   * Bound to the main looper, so subclasses can post work onto the main thread.
   */
  public Handler handler = new Handler(Looper.getMainLooper());
  private InfoReceiver receiver;

  class InfoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      handleIntent(context, intent);
    }
  }

  public BaseDataSubMonitor(Context context) {
    this.context = context;
  }

  public void setCallback(DataCenter.DataCallback<T> callback) {
    this.callback = callback;
  }

  public final void register() {
    onStart();
    if (getIntentFilter() != null) {
      receiver = new InfoReceiver();
      context.registerReceiver(receiver, getIntentFilter());
    }
  }

  public final void unregister() {
    onStop();
    if (receiver != null) {
      context.unregisterReceiver(receiver);
    }
    // With the context cleared, this instance cannot be registered again.
    context = null;
  }

  public abstract IntentFilter getIntentFilter();

  public abstract void handleIntent(Context context, Intent intent);

  public abstract void onStart();

  public abstract void onStop();
}
