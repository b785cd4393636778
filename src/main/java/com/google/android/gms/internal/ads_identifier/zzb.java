/*
 * A Binder stub whose onTransact and asBinder both throw NoSuchMethodError, so any incoming
 * transaction or asBinder call fails.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zzb extends Binder implements IInterface {
	private static zzd zzc;

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		throw new NoSuchMethodError();
	}

	@Override
	public IBinder asBinder() {
		throw new NoSuchMethodError();
	}
}
