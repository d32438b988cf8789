/*
 * Defines a one-method binder interface that carries an integer state across processes, in the
 * usual AIDL shape. A service implements Stub, whose onTransact unpacks incoming calls. Clients
 * call asInterface on the binder they receive and get either the local Stub itself or a proxy that
 * packs the call into a Parcel and sends it through transact. Both sides must agree on the
 * descriptor string and the transaction code.
 */
package com.brarofen.roshan.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IKeyguardStateListener extends IInterface {

  void notifyState(int state) throws RemoteException;

  public static abstract class Stub extends Binder implements IKeyguardStateListener {

    public Stub() {
      this.attachInterface(this, descriptor);
    }

    /**
     * Returns the same object when the binder lives in this process, so no parceling happens;
     * otherwise wraps it in a proxy. A null binder yields null.
     */
    public static IKeyguardStateListener asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      android.os.IInterface localInterface = binder.queryLocalInterface(descriptor);
      if ((localInterface != null) && (localInterface instanceof IKeyguardStateListener)) {
        return (IKeyguardStateListener) localInterface;
      }
      return new KeyguardStateListenerProxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(descriptor);
          return true;
        case TRANSACTION_notifyState:
          // Throws SecurityException if the caller's interface token differs from the descriptor,
          // before any argument is read.
          data.enforceInterface(descriptor);
          this.notifyState(data.readInt());
          reply.writeNoException();
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    static class KeyguardStateListenerProxy implements IKeyguardStateListener {

      private IBinder remote;

      KeyguardStateListenerProxy(IBinder binder) {
        remote = binder;
      }

      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void notifyState(int state) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(descriptor);
          data.writeInt(state);
          // Flags 0 makes this a blocking two-way call; readException then rethrows any exception
          // the remote side wrote into the reply.
          remote.transact(Stub.TRANSACTION_notifyState, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }

    private static final java.lang.String descriptor =
        "com.brarofen.roshan.ipc.IKeyguardStateListener";
    static final int TRANSACTION_notifyState = IBinder.FIRST_CALL_TRANSACTION;
  }
}
