/*
 * Binder IPC contract the play service uses to push playback progress and status back to a client.
 * Stub is implemented in the receiving process: onTransact checks the token, reads the ints and
 * the string in the order Proxy wrote them, and calls onProgress or onStatusChanged. Proxy
 * marshals the same values and sends them one-way, so the sender does not wait and gets no reply,
 * and exceptions thrown by the receiver are not reported back.
 */
package app.playback.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemotePlayServiceCallback extends IInterface {

	/**
	 * 播放进度和已缓冲百分比，缓冲时间毫秒
	 */
	public void onProgress(int currMills, int prgPrecent, int times)
			throws RemoteException;

	/**
	 * 播放状态
	 */
	public void onStatusChanged(int status, String errMsg)
			throws RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public static abstract class Stub extends Binder implements
			IRemotePlayServiceCallback {

		/**
		 * Differs from IRemotePlayService's descriptor, so queryLocalInterface never takes a
		 * binder of one type for the other.
		 */
		private static final String DESCRIPTOR = "cn.zalvaza.aidl.IRemotePlayServiceCallback";

		/**
		 * These codes equal those of IRemotePlayService; only the descriptor check keeps the two
		 * apart.
		 */
		static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IRemotePlayServiceCallback interface,
		 * generating a proxy if needed.
		 */
		public static IRemotePlayServiceCallback asInterface(IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IRemotePlayServiceCallback))) {
				return ((IRemotePlayServiceCallback) iin);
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
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onProgress: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				// Read order must mirror Proxy's write order: currMills, prgPrecent, then times.
				_arg0 = data.readInt();
				int _arg1;
				_arg1 = data.readInt();
				int _arg2;
				_arg2 = data.readInt();
				this.onProgress(_arg0, _arg1, _arg2);
				// Nothing is written to reply, since one-way callers pass none.
				return true;
			}
			case TRANSACTION_onStatusChanged: {
				data.enforceInterface(DESCRIPTOR);
				int _arg0;
				_arg0 = data.readInt();
				String _arg1;
				_arg1 = data.readString();
				this.onStatusChanged(_arg0, _arg1);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IRemotePlayServiceCallback {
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
			public void onProgress(int currMills, int prgPrecent, int times)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(currMills);
					_data.writeInt(prgPrecent);
					_data.writeInt(times);
					// FLAG_ONEWAY returns once the data is sent, so a slow client does not block
					// the service.
					remote.transact(Stub.TRANSACTION_onProgress, _data, null,
							IBinder.FLAG_ONEWAY);
				} finally {
					// Only one parcel is obtained, since one-way calls take no reply.
					_data.recycle();
				}
			}

			@Override
			public void onStatusChanged(int status, String errMsg)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(status);
					// writeString accepts null, and the Stub's readString gives it back as null.
					_data.writeString(errMsg);
					remote.transact(Stub.TRANSACTION_onStatusChanged, _data,
							null, IBinder.FLAG_ONEWAY);
				} finally {
					_data.recycle();
				}
			}
		}
	}
}
