/*
 * Client side of a binder interface through which a caller asks a remote pool for service binders
 * and registers a callback token. asInterface picks the in-process object when the binder already
 * carries this descriptor, and otherwise wraps it in ClientPoolAidlProxy. getService sends an int
 * and a string under code 1 and returns the IBinder the pool replies with, while
 * registerClientToken sends the token's binder under code 2.
 */
package com.huawei.hms.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientPoolAidl extends IInterface {

    public static abstract class ClientPoolAidlStub extends Binder implements ClientPoolAidl {

        public static class ClientPoolAidlProxy implements ClientPoolAidl {
            private IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public ClientPoolAidlProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * readStrongBinder gives null when the remote wrote a null binder, so the returned
             * value must be checked before use.
             */
            public IBinder getService(int i, String str) throws RemoteException {
                IBinder readStrongBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.hihealth.IClientPoolAidlInterface");
                    data.writeInt(i);
                    data.writeString(str);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    readStrongBinder = reply.readStrongBinder();
                    // Returning inside the try still runs the finally, so both parcels are
                    // recycled before the caller gets the binder.
                    return readStrongBinder;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void registerClientToken(ClientToken clientToken) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.huawei.hms.hihealth.IClientPoolAidlInterface");
                    // A null token is sent as a null binder instead of failing here, so the remote
                    // receives an absent token rather than the caller seeing an exception.
                    if (clientToken != null) {
                        iBinder = clientToken.asBinder();
                    } else {
                        iBinder = null;
                    }
                    data.writeStrongBinder(iBinder);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * A null binder gives null; a local object is used only if it really implements
         * ClientPoolAidl.
         */
        public static ClientPoolAidl asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.huawei.hms.hihealth.IClientPoolAidlInterface");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ClientPoolAidl)) {
                return new ClientPoolAidlProxy(iBinder);
            }
            return (ClientPoolAidl) queryLocalInterface;
        }
    }
}
