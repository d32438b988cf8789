/*
 * A thread that saves a UDID through UDIDUtil while holding the lock on the UDIDUtil class, so it
 * runs one at a time with other code holding that lock.
 */
package app.core;

import android.content.Context;

import com.brarofen.udid.UDIDUtil;

public final class UdidThread extends Thread {

  final String value;
  final int action;
  final Context context;

  public UdidThread(int action, Context context, String value) {
    this.action = action;
    this.context = context;
    this.value = value;
  }

  public void run() {
    synchronized (UDIDUtil.class) {
      // Action 0 saves with the context and action 1 saves the value alone. Any other action does
      // nothing.
      switch (action) {
        case 0:
          UDIDUtil.saveUdid(context, value);
          break;
        case 1:
          UDIDUtil.saveUdidValue(value);
          break;
      }
    }
  }

}
