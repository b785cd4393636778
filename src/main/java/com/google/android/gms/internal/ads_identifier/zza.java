/*
 * Builds and sends binder transactions for an interface proxy. Subclasses call
 * obtainAndWriteInterfaceToken first, add any arguments, then pass that parcel to
 * transactAndReadException and must recycle the reply it returns.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
	private final IBinder zza;
	private final String zzb;

	@Override
	public IBinder asBinder() {
		return zza;
	}

	/**
	 * The request parcel is recycled in every case; the reply is recycled here only on a
	 * RuntimeException, and readException rethrows any exception the remote side wrote.
	 */
	protected final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			zza.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
	}

	protected final Parcel obtainAndWriteInterfaceToken() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(zzb);
		return data;
	}

	protected zza(IBinder binder, String descriptor) {
		this.zza = binder;
		this.zzb = descriptor;
	}
}
