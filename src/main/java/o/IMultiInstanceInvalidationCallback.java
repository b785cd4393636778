/*
 * Binder interface through which an array of table names is delivered between processes. Stub is
 * the receiving side: subclasses implement onInvalidation, and onTransact unpacks the first call
 * code into it. Proxy is the sending side: it writes the interface token and the string array into
 * a Parcel and sends it one-way, so the caller does not wait for the receiver. asInterface picks
 * between them, returning the local object when the binder has one.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMultiInstanceInvalidationCallback extends IInterface {
    void onInvalidation(String[] tables) throws RemoteException;

    public static abstract class Stub extends Binder implements IMultiInstanceInvalidationCallback {
        @Override // android.os.Binder, android.os.IBinder
        public IBinder asBinder() {
            return this;
        }

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return the object
            // itself.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationCallback");
        }

        public static IMultiInstanceInvalidationCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationCallback");
            // A binder with no matching local interface, such as one from another process, is
            // wrapped in a Proxy.
            return (localInterface == null || !(localInterface instanceof IMultiInstanceInvalidationCallback)) ? new Proxy(iBinder) : (IMultiInstanceInvalidationCallback) localInterface;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION is answered with the descriptor, and other codes go to
            // Binder's default handling.
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                if (code == IBinder.INTERFACE_TRANSACTION) {
                    reply.writeString("androidx.room.IMultiInstanceInvalidationCallback");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            // The token Proxy writes comes first, so it is checked before the string array is
            // read; a mismatched token is rejected.
            data.enforceInterface("androidx.room.IMultiInstanceInvalidationCallback");
            onInvalidation(data.createStringArray());
            return true;
        }

        static final class Proxy implements IMultiInstanceInvalidationCallback {
            private IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // o.IMultiInstanceInvalidationCallback
            public final void onInvalidation(String[] tables) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationCallback");
                    parcel.writeStringArray(tables);
                    // reply is null because the one-way call returns no data.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even when transact
                    // throws.
                    parcel.recycle();
                }
            }
        }
    }
}
