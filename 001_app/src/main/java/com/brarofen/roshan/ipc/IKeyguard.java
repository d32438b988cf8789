/*
 * Lets another process drive a keyguard component across Binder: show, hide and dismiss it, query
 * its state, post and remove notifications, update music info, flip named switches, push data
 * snapshots and register state listeners. Stub receives transactions and dispatches them to a
 * subclass, while Proxy sits on the caller side and turns each method call into a transaction.
 * Both sides share the interface-token string and the TRANSACTION_ codes, and they must write and
 * read arguments in the same order. Nullable Parcelable arguments go across as a 1/0 presence int
 * followed by the object, and booleans as 1/0 ints. asInterface chooses between calling a local
 * Stub directly and wrapping a remote binder in a Proxy.
 */
package com.brarofen.roshan.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brarofen.userdata.data.DataSnapShot;

public interface IKeyguard extends IInterface {
  /**
   * Every method declares RemoteException because a Proxy call can fail when the transaction fails
   * or the remote process dies.
   */
  public void show() throws RemoteException;

  public void hide() throws RemoteException;

  public int getState() throws RemoteException;

  public void postNotification(SystemNotification notification) throws RemoteException;

  public void removeNotification(SystemNotification notification) throws RemoteException;

  public void updateMusicInfo(MusicUpdateInfo info) throws RemoteException;

  public void showNotification(RSNotificationModel model, boolean vibrate) throws RemoteException;

  public void setSwitch(String key, boolean on) throws RemoteException;

  public void updateDataSnapShot(DataSnapShot dss) throws RemoteException;

  public void dismiss() throws RemoteException;
  
  public void addStateListener(IKeyguardStateListener listener)
      throws RemoteException;

  /**
   * Receiving side: a subclass implements the IKeyguard methods, and incoming transactions reach
   * them through onTransact.
   */
  abstract class Stub extends Binder implements IKeyguard {

    public Stub() {
      // Registering the token lets queryLocalInterface in this process return this object, which
      // asInterface relies on to skip marshalling.
      this.attachInterface(this,
          "com.brarofen.roshan.ipc.IKeyguard");
    }

    /**
     * Returns null for a null binder; returns the object itself when the binder lives in this
     * process and is an IKeyguard; otherwise returns a Proxy that marshals each call.
     */
    public static IKeyguard asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      android.os.IInterface iin = (android.os.IInterface) obj
          .queryLocalInterface("com.brarofen.roshan.ipc.IKeyguard");
      if (((iin != null) && (iin instanceof IKeyguard))) {
        return ((IKeyguard) iin);
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Each case checks the token, reads arguments in the order Proxy wrote them, calls the
      // method and writes writeNoException before any result.
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply
              .writeString("com.brarofen.roshan.ipc.IKeyguard");
          return true;
        }
          case TRANSACTION_show: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          this.show();
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_hide: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          this.hide();
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_getState: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          // The state int goes after the no-exception header, so Proxy.getState reads it only
          // after readException passes.
          int state = this.getState();
          reply.writeNoException();
          reply.writeInt(state);
          return true;
        }
          case TRANSACTION_postNotification: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          SystemNotification _notification = null;
          // Presence flag written by Proxy: on 0 no parcel body follows and postNotification
          // receives null; on nonzero, CREATOR rebuilds the notification from the following bytes.
          if ((0 != data.readInt())) {
            _notification = SystemNotification.CREATOR
                .createFromParcel(data);
          }
          this.postNotification(_notification);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeNotification: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          SystemNotification _notification = null;
          // Same 1/0 presence encoding as postNotification, so a null notification also reaches
          // removeNotification as null.
          if ((0 != data.readInt())) {
            _notification = SystemNotification.CREATOR
                .createFromParcel(data);
          }
          this.removeNotification(_notification);
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_updateMusicInfo: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          MusicUpdateInfo info = null;
          // A null info from the caller arrives here as null and is passed through unchanged.
          if ((0 != data.readInt())) {
            info = MusicUpdateInfo.CREATOR.createFromParcel(data);
          }
          this.updateMusicInfo(info);
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_showNotification: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          RSNotificationModel _model = null;
          if ((0 != data.readInt())) {
            _model = RSNotificationModel.CREATOR.createFromParcel(data);
          }
          // The vibrate int follows the optional model body, so it can only be read after the
          // model has been fully read; Proxy writes them in the same order.
          boolean _vibrate = (0 != data.readInt());
          this.showNotification(_model, _vibrate);
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_setSwitch: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          // The key string comes before the on flag, and any nonzero int reads as true.
          String key = data.readString();
          boolean on = (0 != data.readInt());
          this.setSwitch(key, on);
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_updateDataSnapShot: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          DataSnapShot _dataSnapShot = null;
          // Uses the same presence encoding as the other optional Parcelables, so a snapshot sent
          // as null stays null.
          if ((0 != data.readInt())) {
            _dataSnapShot = DataSnapShot.CREATOR
                .createFromParcel(data);
          }
          this.updateDataSnapShot(_dataSnapShot);
          reply.writeNoException();
          return true;
        }
          case TRANSACTION_dismiss: {
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          this.dismiss();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_addStateListener: {
          
          data.enforceInterface("com.brarofen.roshan.ipc.IKeyguard");
          
          // The listener is sent as a raw binder, possibly null, and is wrapped by
          // IKeyguardStateListener.Stub.asInterface before reaching addStateListener.
          IBinder token = data.readStrongBinder();
          
          this.addStateListener(IKeyguardStateListener.Stub.asInterface(token));
          
          reply.writeNoException();
          
          return true;
        }
      }
      // Unknown codes go to Binder's default handling, which returns false for codes it does not
      // recognize.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Shared by Stub and Proxy; each method's code is its fixed offset from
     * FIRST_CALL_TRANSACTION, so adding a method in the middle shifts later codes and breaks
     * existing callers.
     */
    static final int TRANSACTION_show = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_hide = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_postNotification = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_removeNotification = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_updateMusicInfo = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_showNotification = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_setSwitch = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_updateDataSnapShot = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_dismiss = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_addStateListener = (IBinder.FIRST_CALL_TRANSACTION + 10);

    /**
     * Caller-side implementation. Every method obtains two pooled parcels, writes the token and
     * arguments, transacts synchronously, then checks the reply header and recycles both parcels
     * in finally.
     */
    static class Proxy implements IKeyguard {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        // Returns the remote binder rather than this, so callers can pass the same binder on or
        // watch it for death.
        return remote;
      }

      @Override
      public void show() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // Flags 0 makes this a two-way call that blocks until Stub.onTransact finishes and fills
          // _reply.
          remote.transact(TRANSACTION_show, _data, _reply, 0);
          // Reads the header written by writeNoException, or rethrows the exception the remote
          // side wrote in its place.
          _reply.readException();
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void hide() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          remote.transact(TRANSACTION_hide, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public int getState() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // Initialized so it is definitely assigned; if transact or readException throws, the
        // exception propagates and this value is never returned.
        int state = 0;
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          remote.transact(TRANSACTION_getState, _data, _reply, 0);
          _reply.readException();
          state = _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
        return state;
      }

      @Override
      public void postNotification(SystemNotification notification)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // A null notification is sent as 0 with no body, and Stub turns that back into null.
          if ((notification != null)) {
            _data.writeInt(1);
            // Flags 0 is used because this is a call argument, not a return value as in the
            // IGodMode replies.
            notification.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          remote.transact(TRANSACTION_postNotification, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void removeNotification(SystemNotification notification)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // Same presence encoding as postNotification.
          if ((notification != null)) {
            _data.writeInt(1);
            notification.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          remote.transact(TRANSACTION_removeNotification, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void updateMusicInfo(MusicUpdateInfo info) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // Writes 1 and the parcel body, or 0 alone when info is null.
          if ((info != null)) {
            _data.writeInt(1);
            info.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          remote.transact(TRANSACTION_updateMusicInfo, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void showNotification(RSNotificationModel model, boolean vibrate)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // The model or its null marker must come before the vibrate int, because the Stub reads
          // them in that order.
          if ((model != null)) {
            _data.writeInt(1);
            model.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          // The boolean is sent as 1 or 0; the Stub treats any nonzero value as true.
          _data.writeInt(((vibrate) ? (1) : (0)));
          remote.transact(TRANSACTION_showNotification, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void setSwitch(String key, boolean on) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // writeString accepts null, and the Stub's readString then returns null, so a null key
          // reaches setSwitch unchanged.
          _data.writeString(key);
          _data.writeInt(((on) ? (1) : (0)));
          remote.transact(TRANSACTION_setSwitch, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void updateDataSnapShot(DataSnapShot dss) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // A null snapshot is sent as 0 only, keeping the reply-less call valid.
          if ((dss != null)) {
            _data.writeInt(1);
            dss.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          }
          remote.transact(TRANSACTION_updateDataSnapShot, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void dismiss() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          remote.transact(TRANSACTION_dismiss, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      
      @Override
      public void addStateListener(IKeyguardStateListener listener)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.brarofen.roshan.ipc.IKeyguard");
          // A null listener is sent as a null binder; otherwise its binder is sent so the remote
          // side can call back into it.
          _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
          remote.transact(TRANSACTION_addStateListener, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      
    }
  }
}
