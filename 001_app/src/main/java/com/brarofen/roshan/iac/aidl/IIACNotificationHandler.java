/*
 * Defines a Binder interface that delivers or withdraws notifications, each keyed by a type string
 * and an int id, to a handler that may live in another process. A caller passes an IBinder to
 * Stub.asInterface and gets back either the in-process implementation or a Proxy. The Proxy writes
 * the interface token and the arguments into a Parcel and calls transact. The receiving Stub's
 * onTransact reads them back in the same order and calls the abstract onNotification or onCancel,
 * so both ends must agree on the codes and on the argument order.
 */
package com.brarofen.roshan.iac.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brarofen.snaplock.iac.IACNotification;

public interface IIACNotificationHandler extends IInterface {
  
  abstract class Stub extends Binder implements IIACNotificationHandler {

    private static final String DESCRIPTOR = "com.brarofen.roshan.iac.aidl.IIACNotificationHandler";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, and the Proxy and onTransact must use the
     * same code for each method, so renumbering these changes the wire protocol.
     */
    static final int TRANSACTION_onNotification = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onCancel = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
    
    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }


    /**
     * A null binder gives null; queryLocalInterface finds this Stub only when the binder was
     * created in this process, which skips the Parcel round trip.
     */
    public static IIACNotificationHandler asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
      if (iInterface != null && (iInterface instanceof IIACNotificationHandler)) {
        return (IIACNotificationHandler)iInterface;
      }
      return new Proxy(iBinder);
    }


    @Override
    public boolean onTransact(int method, Parcel in, Parcel out, int flags) throws RemoteException {
      switch (method) {
        // Lets a remote peer ask which descriptor this binder serves.
        case IBinder.INTERFACE_TRANSACTION: {
          out.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onNotification: {
          // Throws if the token written by the Proxy's writeInterfaceToken differs, so a Parcel
          // built for another interface is rejected before any argument is read.
          in.enforceInterface(DESCRIPTOR);
          String type = in.readString();
          int id = in.readInt();
          IACNotification notification = null;
          // A leading int says whether a notification follows: 0 means null was sent, anything
          // else means the parcelled object comes next, matching the 1 or 0 the Proxy writes.
          if (in.readInt() != 0) {
            notification = IACNotification.CREATOR.createFromParcel(in);
          }
          this.onNotification(type, id, notification);
          out.writeNoException();
          return true;
        }
        case TRANSACTION_onCancel: {
          in.enforceInterface(DESCRIPTOR);
          String type1 = in.readString();
          int id1 = in.readInt();
          this.onCancel(type1, id1);
          out.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(method, in, out, flags);
    }


    /**
     * Client side that forwards each call to the remote binder, which is its only state.
     */
    static final class Proxy implements IIACNotificationHandler {

      private IBinder remote;


      Proxy(IBinder remote) {
        this.remote = remote;
      }


      @Override
      public final IBinder asBinder() {
        return remote;
      }


      @Override
      public final void onNotification(String type, int id, IACNotification notification) throws RemoteException {
        // One parcel carries the arguments and the other receives the reply; both are recycled in
        // finally whether transact returns or throws.
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
          in.writeInterfaceToken(DESCRIPTOR);
          in.writeString(type);
          in.writeInt(id);
          if (notification != null) {
            in.writeInt(1);
            notification.writeToParcel(in, 0);
          } else {
            in.writeInt(0);
          }
          // Flag 0 makes this a blocking two-way call, so the reply exists and readException can
          // rethrow an exception the remote side wrote.
          remote.transact(TRANSACTION_onNotification, in, out, 0);
          out.readException();
        }
        finally {
          out.recycle();
          in.recycle();
        }
      }


      @Override
      public final void onCancel(String type, int id) throws RemoteException {
        Parcel in = Parcel.obtain();
        Parcel out = Parcel.obtain();
        try {
          in.writeInterfaceToken(DESCRIPTOR);
          in.writeString(type);
          in.writeInt(id);
          remote.transact(TRANSACTION_onCancel, in, out, 0);
          out.readException();
        }
        finally {
          out.recycle();
          in.recycle();
        }
      }
    }
  }
  public void onNotification(String type, int id, IACNotification notification) throws RemoteException;
  public void onCancel(String type, int id) throws RemoteException;
}
