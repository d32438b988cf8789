/*
 * Server-side Binder stub for a notification manager that remote callers use to register a
 * notification handler, clear all notifications, or cancel one notification identified by type and
 * id. onTransact checks the interface token, reads the arguments in the order the caller wrote
 * them, and calls the matching abstract method, which a concrete subclass implements. Callers must
 * send this descriptor and these codes, with arguments in the same order.
 */
package com.brarofen.roshan.iac.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIACNotificationManagerInner extends IInterface{
	
	public static abstract class Stub extends Binder implements IIACNotificationManagerInner{
		private static final String DESCRIPTOR = "com.brarofen.roshan.iac.aidl.IIACNotificationManagerInner";
	    
	    /**
	     * Callers address each method by these values, so their order must not change.
	     */
	    static final int TRANSACTION_registerHandler = (IBinder.FIRST_CALL_TRANSACTION + 0);
	    static final int TRANSACTION_clearNotifications = (IBinder.FIRST_CALL_TRANSACTION + 1);
	    static final int TRANSACTION_cancelNotification = (IBinder.FIRST_CALL_TRANSACTION + 2);
	    
	    
	    public Stub() {
	      this.attachInterface(this, DESCRIPTOR);
	    }

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int method, Parcel in, Parcel out, int flags) throws RemoteException {
			switch (method) {
	        case IBinder.INTERFACE_TRANSACTION: {
	          out.writeString(DESCRIPTOR);
	          return true;
	        }
	        case TRANSACTION_registerHandler: {
	          in.enforceInterface(DESCRIPTOR);
	          // The handler arrives as a raw binder; asInterface turns it into a local object or a
	          // Proxy that calls back across processes, and a null binder registers a null
	          // handler.
	          IBinder handler = in.readStrongBinder();
	          this.registerHandler(IIACNotificationHandler.Stub.asInterface(handler));
	          out.writeNoException();
	          return true;
	        }
	        case TRANSACTION_clearNotifications: {
	          in.enforceInterface(DESCRIPTOR);
	          this.clearNotifications();
	          out.writeNoException();
	          return true;
	        }
	        case TRANSACTION_cancelNotification:{
	        	in.enforceInterface(DESCRIPTOR);
	        	// Type is read before id, so senders must write them in that order.
	        	String type = in.readString();
	        	int id = in.readInt();
	        	this.cancelNotification(type, id);
	        	out.writeNoException();
	        	return true;
	        }
	      }
	      return super.onTransact(method, in, out, flags);
		}
	}
	
	public void registerHandler(IIACNotificationHandler handler);
	public void clearNotifications() throws RemoteException;
	public void cancelNotification(String type, int id) throws RemoteException;
}
