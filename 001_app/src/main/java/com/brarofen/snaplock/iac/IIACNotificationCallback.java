/*
 * Defines the Binder interface that a message receiver implements so IAC can report a click on a
 * message or on one of its actions. Receivers subclass Stub. asInterface gives callers either the
 * local Stub or a CallbackProxy, which turns each call into a transaction; Stub.onTransact unpacks
 * that transaction on the other side. Both sides must agree on the descriptor string and the two
 * transaction codes.
 */
package com.brarofen.snaplock.iac;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 这个类用于处理与消息接收者(Receiver)的交互，当用户点击了消息或者消息上的Action 时，IAC 会回调到这里来.
 * 
 */
public interface IIACNotificationCallback extends IInterface {

  /**
   * 当消息点击时的回调
   */
  void notifyClicked() throws RemoteException;

  /**
   * 当消息上的Action点击时的回调。
   * 
   * @param actionPosition 点击的Action在Action数组里的位置
   */
  void notifyButtonClicked(int actionPosition) throws RemoteException;


  public static abstract class Stub extends Binder implements IIACNotificationCallback {

    /**
     * Registering under the interface name lets queryLocalInterface find this object when caller
     * and receiver share a process.
     */
    public Stub() {
      attachInterface(this, IIACNotificationCallback.class.getName());
    }

    /**
     * Returns null for a null binder and the object itself when it is local. Otherwise it returns
     * a proxy that sends every call across the Binder.
     */
    public static IIACNotificationCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface ResponseHandler = binder.queryLocalInterface(IIACNotificationCallback.class.getName());
      if (ResponseHandler != null && ResponseHandler instanceof IIACNotificationCallback) {
        return (IIACNotificationCallback) ResponseHandler;
      }
      return new CallbackProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // Answers interface-name queries with the descriptor, without checking any token.
        case INTERFACE_TRANSACTION: {
          reply.writeString(IIACNotificationCallback.class.getName());
          return true;
        }
        case TRANSACTION_notifyClicked: {
          // enforceInterface rejects parcels whose token differs from the descriptor that the
          // proxy writes first.
          data.enforceInterface(IIACNotificationCallback.class.getName());
          notifyClicked();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_notifyButtonClicked: {
          data.enforceInterface(IIACNotificationCallback.class.getName());
          // The action index is the only argument, and it is read in the same position where the
          // proxy writes it.
          notifyButtonClicked(data.readInt());
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall back to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION and are shared with the proxy. Changing one
     * side alone routes calls to the wrong method.
     */
    static final int TRANSACTION_notifyClicked = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_notifyButtonClicked = (IBinder.FIRST_CALL_TRANSACTION + 1);

    static class CallbackProxy implements IIACNotificationCallback {

      private IBinder remote;

      CallbackProxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void notifyClicked() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IIACNotificationCallback.class.getName());
          // Flag 0 makes the call synchronous, so it waits for the reply. readException then
          // rethrows any exception the remote side recorded.
          remote.transact(Stub.TRANSACTION_notifyClicked, data, reply, 0);
          reply.readException();
        } finally {
          // Both parcels come from the pool and are returned in finally, even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void notifyButtonClicked(int actionPosition) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IIACNotificationCallback.class.getName());
          data.writeInt(actionPosition);
          remote.transact(Stub.TRANSACTION_notifyButtonClicked, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
