/*
 * Sends a list of Bundles across a Binder in several transactions so that no single reply grows
 * far past the IPC size limit. On the serving side, onTransact answers code 1 by writing bundles
 * from the requested index until the reply reaches the limit. It then writes an end marker or a
 * more-remains marker. On the client side, fetchBundles keeps sending requests that start from the
 * next unread index until it sees the end marker, and collects every bundle into one immutable
 * list.
 */
package o;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class BundleListBinder extends Binder {

    /**
     * On API 30 and later the platform's suggested size is used, otherwise 64 KiB.
     */
    private static final int MAX_IPC_SIZE = BuildInfo.sdkInt >= 30 ? IBinder.getSuggestedMaxIpcSizeBytes() : 64 * 1024;
    private ImmutableList<Bundle> bundles;

    public BundleListBinder(List<Bundle> bundles) {
        // The list is copied, so later changes to the caller's list do not affect what is served.
        this.bundles = ImmutableList.copyOf(bundles);
    }

    // Reply codes: 1 precedes each bundle, 2 means more bundles remain, 0 means all were sent.
    public static ImmutableList<Bundle> fetchBundles(IBinder binder) {
        ImmutableList.Builder<Bundle> builder = ImmutableList.builder();
        int nextBundleIndex = 0;
        boolean receivedLastBundle = false;
        while (!receivedLastBundle) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(nextBundleIndex);
                try {
                    // Code 1 is the only code that onTransact handles itself.
                    binder.transact(1, data, reply, 0);
                } catch (RemoteException e) {
                    // Remote failures are rethrown unchecked, which ends the whole fetch.
                    throw new RuntimeException(e);
                }

                while (true) {
                    int parcelableFlags = reply.readInt();
                    // This is updated for every marker read, so it ends up holding the result of
                    // the final non-1 marker. A 2 leaves it false, and the outer loop then asks
                    // again from nextBundleIndex.
                    receivedLastBundle = parcelableFlags == 0;
                    if (parcelableFlags != 1) {
                        break;
                    }
                    Bundle bundle = reply.readBundle();
                    Bundle cast = bundle;
                    builder.add(cast);
                    ++nextBundleIndex;
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        builder.forceCopy = true;
        ImmutableList<Bundle> instance = ImmutableList.asImmutableList(builder.contents, builder.size);
        return instance;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }

        // One-way calls have no reply parcel to write into, so they are refused.
        if (reply == null) {
            return false;
        }

        int numBundles = bundles.size();
        int nextBundleIndex = data.readInt();
        // The size is checked before each write, so one bundle can push the reply past the limit.
        // With 40 KB bundles and a 64 KB limit, the first reply holds two bundles (0 to 40 KB,
        // then 40 to 80 KB), then stops and marks 2. The client then requests again from index 2.
        while (nextBundleIndex < numBundles && reply.dataSize() < MAX_IPC_SIZE) {
            reply.writeInt(1);
            reply.writeBundle(bundles.get(nextBundleIndex));
            nextBundleIndex++;
        }
        boolean receivedLastBundle = nextBundleIndex >= numBundles;
        reply.writeInt(receivedLastBundle ? 0 : 2);
        return true;
    }
}
