/*
 * Subclass of IntConfiguredBase that only passes 10 to its constructor.
 */
package com.google.android.gms.internal.base;

import shared.IntConfiguredBase;

public final class zam extends IntConfiguredBase {
	public zam() {
		super(10);
	}
}
