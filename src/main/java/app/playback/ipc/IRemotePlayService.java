/*
 * Binder IPC contract through which a client registers and unregisters an
 * IRemotePlayServiceCallback with a play service. Stub is the service side: onTransact checks the
 * interface token, turns the incoming binder back into a callback through
 * IRemotePlayServiceCallback.Stub.asInterface, and calls the abstract method. Proxy is the client
 * side: it writes the token and the callback's binder into a Parcel, makes a synchronous transact,
 * and rethrows any exception the service reported. Both ends must use the same descriptor and
 * transaction codes.
 */
package app.playback.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemotePlayService extends IInterface {

	public void unregisterCallback(IRemotePlayServiceCallback callback)
			throws RemoteException;

	public void registerCallback(IRemotePlayServiceCallback callback)
			throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements
			IRemotePlayService {
		/**
		 * Must match on both ends: enforceInterface rejects parcels whose token differs, and
		 * queryLocalInterface looks up the local object by this string.
		 */
		private static final String DESCRIPTOR = "cn.zalvaza.aidl.IRemotePlayService";
		/**
		 * Codes are positional, with unregister first and register next; client and service must
		 * agree on them.
		 */
		static final int TRANSACTION_unregister = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_register = IBinder.FIRST_CALL_TRANSACTION + 1;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IRemotePlayService interface,
		 * generating a proxy if needed.
		 */
		public static IRemotePlayService asInterface(IBinder obj) {
			// A null binder gives a null interface rather than a proxy.
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			// In the same process the Stub itself comes back, so calls are plain method calls with
			// no parceling; otherwise a Proxy wraps the remote binder.
			if (((iin != null) && (iin instanceof IRemotePlayService))) {
				return ((IRemotePlayService) iin);
			}
			return new Stub.Proxy(obj);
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
				// Answers the framework's descriptor query without a token check.
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_unregister: {
				data.enforceInterface(DESCRIPTOR);
				IRemotePlayServiceCallback _arg0;
				// A null binder in the parcel arrives as a null callback, which the implementation
				// must handle.
				_arg0 = IRemotePlayServiceCallback.Stub.asInterface(data
						.readStrongBinder());
				this.unregisterCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_register: {
				data.enforceInterface(DESCRIPTOR);
				IRemotePlayServiceCallback _arg0;
				_arg0 = IRemotePlayServiceCallback.Stub.asInterface(data
						.readStrongBinder());
				this.registerCallback(_arg0);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemotePlayService {
			private IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void unregisterCallback(
					IRemotePlayServiceCallback callback) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Sends the callback's binder rather than the object, so the service can call
					// back into this process through it.
					_data.writeStrongBinder((((callback != null)) ? (callback
							.asBinder()) : (null)));
					remote.transact(Stub.TRANSACTION_unregister, _data,
							_reply, 0);
					// Rethrows an exception the service wrote into the reply; after
					// writeNoException it does nothing.
					_reply.readException();
				} finally {
					// Parcels come from a shared pool and are returned in finally, even when
					// transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void registerCallback(IRemotePlayServiceCallback callback)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((((callback != null)) ? (callback
							.asBinder()) : (null)));
					remote.transact(Stub.TRANSACTION_register, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
