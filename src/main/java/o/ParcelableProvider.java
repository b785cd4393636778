/*
 * Lets an object supply a Parcelable form of itself for passing through Android parcels.
 */
package o;

import android.os.Parcelable;

public interface ParcelableProvider {
    Parcelable asParcelable();
}
