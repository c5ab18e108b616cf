/*
 * A Binder interface with a single call, warmup, for a Custom Tabs service. Stub.asInterface hands
 * back the object itself when it lives in the same process, and otherwise wraps the binder in a
 * Proxy that sends the call across processes. DESCRIPTOR is built by replacing '$' with '.' when
 * the class is initialized; it must match the service's descriptor on both sides.
 */
package support.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    public boolean warmup(long flags) throws RemoteException;

    public static abstract class Stub extends Binder implements ICustomTabsService {
        /**
         * A null binder gives null. queryLocalInterface returns an object only for a binder that
         * lives in this process and was registered under this descriptor.
         */
        public static ICustomTabsService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(ICustomTabsService.DESCRIPTOR);
            if (iInterface == null || !(iInterface instanceof ICustomTabsService)) {
                return new Proxy(obj);
            }
            return (ICustomTabsService) iInterface;
        }

        private static class Proxy implements ICustomTabsService {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * The interface token must come before the flags so that the service can check the
             * caller's descriptor. readException rethrows any exception the service reported; a
             * nonzero int in the reply means true.
             */
            @Override
            public boolean warmup(long warmupFlags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(ICustomTabsService.DESCRIPTOR);
                    _data.writeLong(warmupFlags);
                    // Transaction code 2 must match the service's numbering for warmup, and flag 0
                    // makes this a two-way call that waits for the reply.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() != 0) {
                        return true;
                    }
                    return false;
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}
