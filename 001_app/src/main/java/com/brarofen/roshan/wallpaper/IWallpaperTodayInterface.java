/*
 * Declares a one-method Binder interface for triggering a wallpaper update across processes, with
 * a Stub that services implement and a Proxy that clients use. asInterface returns the local Stub
 * when the binder lives in the caller's process and otherwise wraps it in a Proxy. The Proxy
 * marshals a call as an interface token plus the update transaction code. The Stub's onTransact
 * checks that token, runs updateWallpaper and writes a no-exception reply.
 */
package com.brarofen.roshan.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/***
 * 壁纸切换接口
 */
public interface IWallpaperTodayInterface extends IInterface {
  
  public void updateWallpaper() throws RemoteException;
  
  public abstract class Stub extends Binder implements IWallpaperTodayInterface{

    private static final String DESCRIPTOR = "com.brarofen.roshan.wallpaper.IWallpaperTodayInterface";
    static final int TRANSACTION_updateWallpaper = IBinder.FIRST_CALL_TRANSACTION;
    
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }
    
    public static IWallpaperTodayInterface asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
      // A null binder yields null, and a same-process object is returned directly so calls skip
      // parceling.
      if ( iInterface != null && iInterface instanceof IWallpaperTodayInterface ) {
        return (IWallpaperTodayInterface ) iInterface;
      }
      return new IWallpaperTodayInterface.Stub.Proxy(obj);
    }
    
    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code,Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
      case TRANSACTION_updateWallpaper: {
        data.enforceInterface(DESCRIPTOR);
        updateWallpaper();
        reply.writeNoException();
        return true;
      }
      case IBinder.INTERFACE_TRANSACTION: {
        reply.writeString(DESCRIPTOR);
        return true;
      }
      }
      return super.onTransact(code, data, reply, flags);
    }

    // 这里实现代理类
    static final class Proxy implements IWallpaperTodayInterface {

      // 远程Binder对象
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      public final IBinder asBinder() {
        return remote;
      }

      public final void updateWallpaper() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flag 0 makes the call synchronous, and readException rethrows any exception the remote
          // side wrote.
          remote.transact(Stub.TRANSACTION_updateWallpaper, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
