/*
 * Registers a broadcast receiver, choosing the overload with a flags argument when zan.zaa()
 * returns true.
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import shared.UtilityBase;

public final class zao extends UtilityBase {
	@Deprecated
	public static Intent zaa(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (zan.zaa()) {
			// Reaching here means zan.zaa() was true, so the flags are 2 unless a second call
			// returns false.
			int exported = !zan.zaa() ? 0 : 2;
			return context.registerReceiver(receiver, filter, exported);
		}
		return context.registerReceiver(receiver, filter);
	}
}
