/*
 * Binder contract with one call, changeWallpaper, laid out as a standard AIDL stub and proxy. A
 * client passes its IBinder to Stub.asInterface and gets back either the local object or a Proxy.
 * The Proxy writes the interface token and transaction code; Stub.onTransact checks the token,
 * runs the implementation and writes a no-exception reply.
 */
package com.brarofen.roshan.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDailyWallPaperInterface extends IInterface {

  void changeWallpaper() throws RemoteException;

  abstract class Stub extends Binder implements IDailyWallPaperInterface {

    static class Proxy implements IDailyWallPaperInterface {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void changeWallpaper() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(TRANSACTION_changeWallpaper, data, reply, 0);
          // Rethrows on the caller's side any exception that the remote side wrote into the reply.
          reply.readException();
        } finally {
          // Both parcels go back to the pool even if transact or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
    }

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IDailyWallPaperInterface asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      // Returns the in-process implementation when the binder belongs to this process, so calls
      // skip parceling.
      IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IDailyWallPaperInterface) {
        return (IDailyWallPaperInterface) iin;
      }
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_changeWallpaper: {
          // Throws SecurityException if the caller wrote a different interface token, so the
          // implementation is not invoked.
          data.enforceInterface(DESCRIPTOR);
          changeWallpaper();
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's handling.
      return super.onTransact(code, data, reply, flags);
    }

    private static final String DESCRIPTOR = "com.brarofen.roshan.wallpaper.IDailyWallPaperInterface";
    /**
     * Transaction codes count up from FIRST_CALL_TRANSACTION; this single method takes the first
     * code.
     */
    static final int TRANSACTION_changeWallpaper = (IBinder.FIRST_CALL_TRANSACTION + 0);
  }
}
