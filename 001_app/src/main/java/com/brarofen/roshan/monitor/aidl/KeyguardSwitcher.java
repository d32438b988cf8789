/*
 * Defines a binder interface with one call that turns the keyguard on or off, using the usual Stub
 * and Proxy pair. A service extends Stub and implements setKeyguardEnabled. Clients pass the
 * service's IBinder to asInterface and call the returned object. In the same process that object
 * is the Stub itself; otherwise it is a Proxy that marshals the flag across processes. Proxy and
 * Stub.onTransact must agree on the descriptor, the transaction code and the single int argument.
 */
package com.brarofen.roshan.monitor.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeyguardSwitcher extends IInterface {
  void setKeyguardEnabled(boolean enabled)
      throws RemoteException;

  public static abstract class Stub extends Binder implements KeyguardSwitcher{
    private static final String DESCRIPTOR = "com.brarofen.roshan.monitor.aidl.KeyguardSwitcher";
    static final int TRANSACTION_setKeyguardEnabled = IBinder.FIRST_CALL_TRANSACTION;

    public Stub(){
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, and returns a local object that implements this interface
     * directly, so same-process calls skip parceling.
     */
    public static KeyguardSwitcher asInterface(IBinder obj){
      if (obj == null)
        return null;

      IInterface iface  = obj.queryLocalInterface(DESCRIPTOR);
      if (iface != null && (iface instanceof KeyguardSwitcher)){
        return (KeyguardSwitcher)iface;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder(){
      return this;
    }

    @Override
    public boolean onTransact(final int code, final Parcel data, final Parcel reply, int flags) throws RemoteException{
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case TRANSACTION_setKeyguardEnabled:
          // Rejects a parcel whose interface token does not match DESCRIPTOR; any nonzero int
          // counts as true.
          data.enforceInterface(DESCRIPTOR);
          this.setKeyguardEnabled(0 != data.readInt());
          reply.writeNoException();
          return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    static final class Proxy implements KeyguardSwitcher {
      private IBinder remote;

      Proxy(IBinder remote){
        this.remote = remote;
      }

      @Override
      public final IBinder asBinder() {
        return remote;
      }

      @Override
      public final void setKeyguardEnabled(boolean enabled) throws RemoteException {
        android.os.Parcel localParcel1 = android.os.Parcel.obtain();
        android.os.Parcel localParcel2 = android.os.Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(DESCRIPTOR);
          localParcel1.writeInt(enabled ? 1 : 0);
          // Flags 0 makes this a blocking two-way call; readException then rethrows an exception
          // the remote side wrote into the reply.
          this.remote.transact(TRANSACTION_setKeyguardEnabled, localParcel1, localParcel2, 0);
          localParcel2.readException();
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
