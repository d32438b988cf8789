/*
 * Binder interface for sending a location, a time value and a flush request across processes. Stub
 * turns incoming transactions into calls on the abstract methods. For each call code it checks the
 * interface token, reads the arguments in the order the caller wrote them, invokes the method and
 * writes an empty reply with no exception.
 */
package com.brarofen.userdata.aidl;

import android.os.Binder;
import android.os.IInterface;

public interface IDataInjector extends IInterface {
  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends Binder implements IDataInjector {
    /**
     * Interface token: callers must write this same string, or enforceInterface rejects the call.
     */
    private static final java.lang.String DESCRIPTOR = "com.brarofen.userdata.aidl.IDataInjector";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
        int flags) throws android.os.RemoteException {
      switch (code) {
        // Answers an interface query with the descriptor string.
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_injectLocation: {
          data.enforceInterface(DESCRIPTOR);
          double _arg0;
          // The first double becomes latitude and the second longitude, matching injectLocation's
          // parameter order.
          _arg0 = data.readDouble();
          double _arg1;
          _arg1 = data.readDouble();
          this.injectLocation(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_injectTime: {
          data.enforceInterface(DESCRIPTOR);
          long _arg0;
          _arg0 = data.readLong();
          this.injectTime(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_flushData: {
          data.enforceInterface(DESCRIPTOR);
          this.flushData();
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall back to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes start at FIRST_CALL_TRANSACTION and grow by one per method, so both sides must number
     * them the same way.
     */
    static final int TRANSACTION_injectLocation = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

    static final int TRANSACTION_injectTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    static final int TRANSACTION_flushData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
  }

  public void injectLocation(double latitude, double lontitude);

  public void injectTime(long timeInMills);

  public void flushData();
}
