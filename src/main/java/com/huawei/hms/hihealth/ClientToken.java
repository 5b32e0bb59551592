/*
 * Defines a binder interface with no methods of its own; its stub is a Binder that serves as its
 * own interface object and leaves every other transaction code to the default Binder handling.
 */
package com.huawei.hms.hihealth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ClientToken extends IInterface {

    public static abstract class ClientTokenStub extends Binder implements ClientToken {
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public ClientTokenStub() {
            // attachInterface lets queryLocalInterface on this same binder return it within the
            // process.
            attachInterface(this, "com.huawei.hms.hihealth.ClientToken");
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only the interface descriptor query is answered here
            if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("com.huawei.hms.hihealth.ClientToken");
            return true;
        }
    }
}
