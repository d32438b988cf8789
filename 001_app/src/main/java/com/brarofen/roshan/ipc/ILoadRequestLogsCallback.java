/*
 * Defines a binder callback through which one process hands a list of RequestLog entries to
 * another, following the standard AIDL layout. A receiver subclasses Stub and implements
 * deliverLogs, while a sender turns the received IBinder into this interface with asInterface,
 * which yields a proxy across processes. The proxy writes the interface token and then the list as
 * a typed list. onTransact reads them back in the same order with RequestLog.CREATOR, so
 * RequestLog's parcel layout has to stay symmetric.
 */
package com.brarofen.roshan.ipc;

import android.os.Parcel;
import android.os.RemoteException;

public interface ILoadRequestLogsCallback extends android.os.IInterface {

  public void deliverLogs(java.util.List<RequestLog> logs) throws RemoteException;

  public static abstract class Stub extends android.os.Binder implements ILoadRequestLogsCallback {

    public Stub() {
      this.attachInterface(this, descriptor);
    }

    public static ILoadRequestLogsCallback asInterface(android.os.IBinder binder) {
      if (binder == null) {
        return null;
      }
      android.os.IInterface localInterface = binder.queryLocalInterface(descriptor);
      if ((localInterface != null) && (localInterface instanceof ILoadRequestLogsCallback)) {
        return (ILoadRequestLogsCallback) localInterface;
      }
      return new RequestLogsCallbackProxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(descriptor);
          return true;
        case TRANSACTION_deliverLogs:
          data.enforceInterface(descriptor);
          // A list written as null arrives as null here rather than empty, so deliverLogs
          // implementations see the sender's null as is.
          deliverLogs(data.createTypedArrayList(RequestLog.CREATOR));
          reply.writeNoException();
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    static class RequestLogsCallbackProxy implements ILoadRequestLogsCallback {

      private android.os.IBinder remote;

      RequestLogsCallbackProxy(android.os.IBinder binder) {
        remote = binder;
      }

      @Override
      public android.os.IBinder asBinder() {
        return remote;
      }

      @Override
      public void deliverLogs(java.util.List<RequestLog> logs) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(descriptor);
          data.writeTypedList(logs);
          remote.transact(Stub.TRANSACTION_deliverLogs, data, reply, 0);
          // The Parcels come from a pool and must be recycled even when transact or readException
          // throws, hence the finally block.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

    private static final java.lang.String descriptor =
        "com.brarofen.roshan.ipc.ILoadRequestLogsCallback";
    static final int TRANSACTION_deliverLogs = android.os.IBinder.FIRST_CALL_TRANSACTION;
  }
}
