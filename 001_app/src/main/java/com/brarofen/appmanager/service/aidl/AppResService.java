/*
 * Serves an app's icon and label to other processes over Binder. A caller sends a transaction code
 * and a package name. Stub.onTransact reads the name, calls the matching abstract method that a
 * subclass implements, and writes the result into the reply parcel.
 */
package com.brarofen.appmanager.service.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AppResService extends IInterface {
  Bitmap getAppIcon(String packageName);

  String getAppLabel(String packageName);

  abstract class Stub extends Binder implements AppResService {
    private static final String DESCRIPTOR = "com.brarofen.appmanager.service.aidl.AppResService";

    public Stub() {
      // Registers this object under DESCRIPTOR, so a lookup by that token in the same process
      // returns it directly.
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }

        case 1: {
          data.enforceInterface(DESCRIPTOR);
          Bitmap bitmap = getAppIcon(data.readString());
          reply.writeNoException();
          // A leading 1 or 0 tells the reader whether bitmap data follows, so a null icon costs
          // only one int.
          if (bitmap != null) {
            reply.writeInt(1);
            bitmap.writeToParcel(reply, 1);
          } else {
            reply.writeInt(0);
          }
          return true;
        }

        case 2: {
          data.enforceInterface(DESCRIPTOR);
          String label = getAppLabel(data.readString());
          reply.writeNoException();
          reply.writeString(label);
          return true;
        }

        default: {
          // Unknown codes go to Binder's default handling rather than being treated as errors
          // here.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
  }
}
