/*
 * Client proxy for the advertising-id service descriptor passed to zza, so each request begins
 * with that interface token. Each method sends its own transaction code and recycles the reply
 * after reading its result.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzg extends zza implements zze {
	@Override
	public final boolean zzc() throws RemoteException {
		// Transaction code 6 carries no arguments beyond the token.
		Parcel reply = transactAndReadException(6, obtainAndWriteInterfaceToken());
		boolean result = zzc.zza(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final boolean zzb(boolean limited) throws RemoteException {
		Parcel data = obtainAndWriteInterfaceToken();
		// The written value is always true, whatever is passed in.
		zzc.zza(data, true);
		Parcel reply = transactAndReadException(2, data);
		boolean result = zzc.zza(reply);
		reply.recycle();
		return result;
	}

	@Override
	public final String getId() throws RemoteException {
		// Code 1 returns a string read straight from the reply.
		Parcel reply = transactAndReadException(1, obtainAndWriteInterfaceToken());
		String result = reply.readString();
		reply.recycle();
		return result;
	}

	zzg(IBinder binder) {
		super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
	}
}
