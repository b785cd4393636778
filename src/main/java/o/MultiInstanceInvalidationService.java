/*
 * Defines a Binder IPC contract for a service that registers invalidation callbacks, unregisters
 * them and broadcasts invalidated names with an int. ServiceBinder is the receiving side:
 * onTransact reads each numbered call from the incoming parcel and forwards it to the abstract
 * methods. ServiceProxy is the calling side: it writes the same descriptor token, sends the
 * matching code and writes arguments in the same order, so both sides must agree on codes 1 to 3
 * and on field order. asInterface chooses between an in-process object and a proxy.
 */
package o;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MultiInstanceInvalidationService extends IInterface {
    void broadcastInvalidation(int i, String[] strArr) throws RemoteException;

    int register(InvalidationCallback invalidationCallback, String str) throws RemoteException;

    void unregister(InvalidationCallback invalidationCallback, int i) throws RemoteException;

    abstract class ServiceBinder extends Binder implements MultiInstanceInvalidationService {
        /**
         * Always returns null, so the proxy's calls to it after a failed transact change nothing
         * and execution continues to the reply handling.
         */
        public static MultiInstanceInvalidationService getDefaultImpl() {
            return null;
        }

        public ServiceBinder() {
            // Attaching under the descriptor makes queryLocalInterface on this binder return this
            // object, which is what lets asInterface skip the proxy for same-process callers.
            attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
        }

        public static MultiInstanceInvalidationService asInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy around nothing.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
            // A local interface of this type means caller and service share a process, so it is
            // returned directly; otherwise every call must be marshalled through a ServiceProxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MultiInstanceInvalidationService)) {
                return new ServiceProxy(iBinder);
            }
            return (MultiInstanceInvalidationService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Code 1 is register, 2 is unregister, 3 is broadcast, and INTERFACE_TRANSACTION
            // answers with the descriptor; any other code falls to Binder's default handling.
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // The token check rejects parcels not written with this descriptor, and
                        // the reads that follow must match the proxy's write order exactly.
                        parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                        // No reply is written because the proxy sends this call one-way with a
                        // null reply parcel.
                        broadcastInvalidation(parcel.readInt(), parcel.createStringArray());
                        return true;
                    } else if (i != IBinder.INTERFACE_TRANSACTION) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    } else {
                        parcel2.writeString("androidx.room.IMultiInstanceInvalidationService");
                        return true;
                    }
                } else {
                    parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                    // The strong binder is read before the int, mirroring writeStrongBinder then
                    // writeInt in the proxy's unregister.
                    unregister(InvalidationCallback.CallbackBinder.asInterface(parcel.readStrongBinder()), parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                }
            } else {
                parcel.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                int register = register(InvalidationCallback.CallbackBinder.asInterface(parcel.readStrongBinder()), parcel.readString());
                // The no-exception header must come before the result, since the proxy calls
                // readException before readInt.
                parcel2.writeNoException();
                parcel2.writeInt(register);
                return true;
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        static final class ServiceProxy implements MultiInstanceInvalidationService {
            /**
             * The binder every transact goes to; asBinder hands it back unchanged.
             */
            private IBinder remote;

            ServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int register(InvalidationCallback invalidationCallback, String str) throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block even when
                // transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    IBinder iBinder = null;
                    // A null callback is sent as a null binder, which the receiving asInterface
                    // turns back into null.
                    if (invalidationCallback != null) {
                        iBinder = invalidationCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    obtain.writeString(str);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        ServiceBinder.getDefaultImpl();
                    }
                    // Throws if the reply carries an exception reported by the service; only after
                    // that is the register result read.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void unregister(InvalidationCallback invalidationCallback, int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    IBinder iBinder = null;
                    if (invalidationCallback != null) {
                        iBinder = invalidationCallback.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    obtain.writeInt(i);
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        ServiceBinder.getDefaultImpl();
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void broadcastInvalidation(int i, String[] strArr) throws RemoteException {
                // Only a request parcel is needed because the one-way call gets no reply.
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("androidx.room.IMultiInstanceInvalidationService");
                    obtain.writeInt(i);
                    obtain.writeStringArray(strArr);
                    // One-way call: no reply parcel is expected
                    if (!this.remote.transact(3, obtain, null, IBinder.FLAG_ONEWAY)) {
                        ServiceBinder.getDefaultImpl();
                    }
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
