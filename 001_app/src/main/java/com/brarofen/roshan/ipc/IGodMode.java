/*
 * Defines a set of remote control and debug operations (mock location, time offset, data clearing,
 * record and passive intervals, model list, debug tag and mode, config reload, cache flush,
 * shutdown, request-log loading) callable across processes through Binder. The nested Stub is the
 * receiving side: a subclass implements these methods, and onTransact maps each incoming
 * transaction code to one of them. For every call it first checks the interface token, reads the
 * arguments in a fixed order, invokes the method, then writes a no-exception header followed by
 * any result. Callers must use the same DESCRIPTOR, codes and argument order for calls to be
 * decoded correctly.
 */
package com.brarofen.roshan.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brarofen.ripple_framework.model.Model;
import com.brarofen.userdata.data.DataSnapShot;

import java.util.List;

public interface IGodMode extends IInterface {
  /**
   * The second parameter log is filled from the second double read in onTransact.
   */
  public void setMockLocation(double lat, double log);

  public void setTimeOffset(long offset);

  public void clearData();

  public DataSnapShot getDataSnapShot();

  public void setRecordInterval(long interval);

  public void removeModel(long id);

  public List<Model> getModels();

  public PassiveLocState getPassiveLocState();

  public void setPassiveInterval(long interval);

  public void setDebugTag(String tag);

  public void reloadConfig();

  public void enableDebugMode();

  public void disableDebugMode();

  public void resetState();

  public void flushCache();

  public void shutdown();

  public long getLastUpdateTime();

  /**
   * limit and offset arrive as plain ints with no range check, and results go back through the
   * callback rather than a return value.
   */
  public void loadRequestLogs(int limit, int offset, ILoadRequestLogsCallback callback);

  /**
   * Server-side base class; it is its own IBinder, so passing an instance to a client exposes
   * every IGodMode method implemented by the subclass.
   */
  abstract class Stub extends Binder implements IGodMode {
    /**
     * Interface token: callers write it first, enforceInterface throws SecurityException on a
     * different one, and INTERFACE_TRANSACTION replies with it.
     */
    private static final java.lang.String DESCRIPTOR = "com.brarofen.roshan.ipc.IGodMode";

    public Stub() {
      // Registers this object as the local implementation under DESCRIPTOR, so a
      // queryLocalInterface lookup from the same process returns it directly instead of going
      // through transactions.
      this.attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // In each case, arguments are read in the exact order the caller wrote them and
      // writeNoException precedes any result; changing either order desynchronizes caller and
      // callee.
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_setMockLocation: {
          data.enforceInterface(DESCRIPTOR);
          // Java evaluates arguments left to right, so the first double read becomes lat and the
          // second becomes log.
          this.setMockLocation(data.readDouble(), data.readDouble());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setTimeOffset: {
          data.enforceInterface(DESCRIPTOR);
          this.setTimeOffset(data.readLong());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_clearData: {
          data.enforceInterface(DESCRIPTOR);
          this.clearData();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getDataSnapShot: {
          data.enforceInterface(DESCRIPTOR);
          DataSnapShot _result = this.getDataSnapShot();
          reply.writeNoException();
          // A leading 1 or 0 tells the caller whether a DataSnapShot follows, so a null result can
          // cross the process boundary; PARCELABLE_WRITE_RETURN_VALUE marks it as a return value.
          if ((_result != null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setRecordInterval: {
          data.enforceInterface(DESCRIPTOR);
          this.setRecordInterval(data.readLong());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_removeModel: {
          data.enforceInterface(DESCRIPTOR);
          this.removeModel(data.readLong());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPassiveInterval: {
          data.enforceInterface(DESCRIPTOR);
          this.setPassiveInterval(data.readLong());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getModels: {
          data.enforceInterface(DESCRIPTOR);
          List<Model> _result = this.getModels();
          reply.writeNoException();
          // writeTypedList writes the size (-1 for a null list) and then each Model, so Model must
          // be Parcelable and the caller must read it back as a typed list.
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_getPassiveLocState: {
          data.enforceInterface(DESCRIPTOR);
          PassiveLocState _result = this.getPassiveLocState();
          reply.writeNoException();
          if ((_result != null)) {
            reply.writeInt(1);
            _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          } else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_setDebugTag: {
          data.enforceInterface(DESCRIPTOR);
          this.setDebugTag(data.readString());
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_reloadConfig: {
          data.enforceInterface(DESCRIPTOR);
          this.reloadConfig();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_enableDebugMode: {
          data.enforceInterface(DESCRIPTOR);
          this.enableDebugMode();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_disableDebugMode: {
          data.enforceInterface(DESCRIPTOR);
          this.disableDebugMode();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_resetState: {
          data.enforceInterface(DESCRIPTOR);
          this.resetState();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_flushCache: {
          data.enforceInterface(DESCRIPTOR);
          this.flushCache();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_shutdown: {
          data.enforceInterface(DESCRIPTOR);
          this.shutdown();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getLastUpdateTime: {
          data.enforceInterface(DESCRIPTOR);
          long _result = this.getLastUpdateTime();
          reply.writeNoException();
          // The long result follows the no-exception header, so the caller reads the header first.
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_loadRequestLogs: {
          data.enforceInterface(DESCRIPTOR);
          // limit is read before offset, matching the parameter order; the callback binder is
          // wrapped with ILoadRequestLogsCallback.Stub.asInterface so the implementation can call
          // back into the caller.
          loadRequestLogs(data.readInt(), data.readInt(), ILoadRequestLogsCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          return true;
        }
      }
      // Codes not listed above go to Binder's default handling, which covers framework-level codes
      // and returns false for the rest.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Codes are consecutive offsets from FIRST_CALL_TRANSACTION and differ from the declaration
     * order (setPassiveInterval is 6, getModels 7); callers must use these numbers, so renumbering
     * breaks every existing client.
     */
    static final int TRANSACTION_setMockLocation = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setTimeOffset = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_clearData = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getDataSnapShot = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_setRecordInterval = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_removeModel = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_setPassiveInterval = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getModels = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getPassiveLocState = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_setDebugTag = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_reloadConfig = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_enableDebugMode = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_disableDebugMode = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_resetState = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_flushCache = (IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_shutdown = (IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_getLastUpdateTime = (IBinder.FIRST_CALL_TRANSACTION + 16);
    static final int TRANSACTION_loadRequestLogs = (IBinder.FIRST_CALL_TRANSACTION + 17);
  }
}
