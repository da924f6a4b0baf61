/*
 * Client-side Binder interface for registering and unregistering a callback with a remote service.
 * Stub.Proxy wraps the remote IBinder and turns each call into one transaction that carries the
 * interface token and the callback as a strong binder. It then rethrows any exception written into
 * the reply.
 */
package oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService extends IInterface {

    void registerCallback(CallbackStub callback) throws RemoteException;

    void unregisterCallback(CallbackStub callback) throws RemoteException;
    public abstract class Stub extends Binder implements IOaidService {
        public static final int DEFAULT_VALUE = 0;
        /**
         * Holds the remote binder; asBinder returns it unchanged.
         */
        public static class Proxy implements IOaidService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
			public void registerCallback(CallbackStub callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    // A non-null callback is cast to CallbackStub.Stub, so any other
                    // implementation throws ClassCastException here before anything is sent. Null
                    // is written as a null binder.
                    data.writeStrongBinder((callback != null ? ((CallbackStub.Stub) callback) : null));
                    // registerCallback uses transaction code 2 and unregisterCallback uses code 3.
                    // These must match the codes the service dispatches on.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(CallbackStub callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService");
                    data.writeStrongBinder((callback != null ? ((CallbackStub.Stub) callback) : null));
                    if (!this.remote.transact(3, data, reply, 0)) {
                        int defaultValue = Stub.DEFAULT_VALUE;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
