/*
 * Immutable collection of track groups with value equality and restore from a Bundle. The
 * constructor wraps the groups in an ImmutableList and reports any two equal groups without
 * throwing. CREATOR rebuilds an instance from a Bundle's list of group bundles and falls back to
 * an empty array when that list is absent.
 */
package o;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.AbstractCollection;
import java.util.ArrayList;

public final class TrackGroupArray implements Bundleable {
    public final ImmutableList<TrackGroup> trackGroups;
    public final int length;
    /**
     * Zero means not yet computed; a list whose hash really is 0 is recomputed on every call,
     * which still returns the same value.
     */
    private int cachedHashCode;
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    /**
     * Bundle key under which the group bundles are stored and read back; the key is produced when
     * the class loads.
     */
    private static final String FIELD_TRACK_GROUPS = (String) BinaryProducer.produce(new Object[]{Integer.valueOf(0)}, 1012211416, -1012211415, 0);
    public static final Bundleable.Creator<TrackGroupArray> CREATOR;

    @Override
    public final int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = this.trackGroups.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public final boolean equals(Object object) {
        boolean bl = true;
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        TrackGroupArray trackGroupArray = (TrackGroupArray)object;
        // Two arrays are equal when they hold equal groups in the same order.
        return this.length == trackGroupArray.length && this.trackGroups.equals(trackGroupArray.trackGroups) ? bl : false;
    }

    public TrackGroupArray(TrackGroup ... trackGroupArray) {
        this.trackGroups = ImmutableList.native_onBookmarkMouseUpEvent(trackGroupArray);
        this.length = trackGroupArray.length;
        int n = 0;
        // The pairwise check is quadratic in the number of groups; duplicates are only reported
        // through Diagnostics, and the instance is still built with them.
        while (n < this.trackGroups.size()) {
            int n2 = n + 1;
            while (n2 < this.trackGroups.size()) {
                if (this.trackGroups.get(n).equals(this.trackGroups.get(n2))) {
                    Diagnostics.report("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
                ++n2;
            }
            ++n;
        }
    }

    static {
        CREATOR = bundle -> {
            // A missing key gives an empty array rather than a failure.
            ArrayList<Bundle> arrayList = bundle.getParcelableArrayList(FIELD_TRACK_GROUPS);
            if (arrayList == null) {
                return new TrackGroupArray(new TrackGroup[0]);
            }
            AbstractCollection collection = BundleUtil.fromBundleList(TrackGroup.CREATOR, arrayList);
            TrackGroup[] trackGroupArray = new TrackGroup[0];
            // Each group is restored through TrackGroup.CREATOR and passed to the constructor in
            // bundle order, so the duplicate check runs again on restored data.
            return new TrackGroupArray((TrackGroup[])collection.toArray(trackGroupArray));
        };
    }
}
