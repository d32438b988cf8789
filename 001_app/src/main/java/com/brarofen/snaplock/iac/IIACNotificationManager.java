/*
 * Defines the Binder interface through which plugins post, update and cancel IAC messages, keyed
 * by plugin name and id, and register one callback per plugin for click reports. Stub.onTransact
 * reads each call's arguments from the parcel in a fixed order and dispatches to the abstract
 * methods.
 */
package com.brarofen.snaplock.iac;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * IAC 消息的管理接口：发送、取消消息以及注册、注销回调。
 * 
 */


public interface IIACNotificationManager extends IInterface {
  /**
   * 更新（或者发送）一条 IAC Notification 到接收者这里。
   */
  void notify(String plugin, int id, IACNotification notification);

  void cancel(String plugin, int id);

  void registerCallback(String plugin, IIACNotificationCallback callback);

  void unregisterCallback(String plugin);


  public static abstract class Stub extends Binder implements IIACNotificationManager {

    public Stub() {
      attachInterface(this, IIACNotificationManager.class.getName());
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(IIACNotificationManager.class.getName());
          return true;
        }
        case TRANSACTION_notify: {
          data.enforceInterface(IIACNotificationManager.class.getName());
          // Arguments are read as plugin, id, then a presence int. Only a nonzero value means a
          // parceled IACNotification follows; otherwise notify receives null. This flag is
          // separate from the version int inside the notification itself.
          notify(data.readString(), data.readInt(), 0 != data.readInt() ? IACNotification.CREATOR.createFromParcel(data) : null);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_cancel: {
          data.enforceInterface(IIACNotificationManager.class.getName());
          cancel(data.readString(), data.readInt());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_registerCallback: {
          data.enforceInterface(IIACNotificationManager.class.getName());
          // The callback Stub wraps the strong binder, so a receiver in the same process is called
          // directly and a remote one through a proxy. A null binder gives a null callback.
          registerCallback(data.readString(), IIACNotificationCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback: {
          data.enforceInterface(IIACNotificationManager.class.getName());
          unregisterCallback(data.readString());
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * These are four consecutive codes; senders must use the same values and the same argument
     * order.
     */
    static final int TRANSACTION_notify = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_cancel = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);
  }
}
