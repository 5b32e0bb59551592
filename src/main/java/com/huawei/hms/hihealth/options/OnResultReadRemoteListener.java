/*
 * Receives batches of read results from another process over Binder. A subclass supplies
 * onResultRead. The stub's onTransact decodes the single call code into a list plus three ints,
 * then writes an empty success reply.
 */
package com.huawei.hms.hihealth.options;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * for read result return
 */
public interface OnResultReadRemoteListener extends IInterface
{
    void onResultRead(List results, int status, int index, int size);

    abstract class OnResultReadRemoteListenerStub extends Binder implements OnResultReadRemoteListener
    {
        public OnResultReadRemoteListenerStub()
        {
            this.attachInterface(this, "com.huawei.hms.hihealth.options.OnResultReadRemoteListener");
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hms.hihealth.options.OnResultReadRemoteListener");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface("com.huawei.hms.hihealth.options.OnResultReadRemoteListener");
                    // Java evaluates arguments left to right, so the list is read first, then
                    // status, index and size in that order; the sender must write them in the same
                    // order. The list items are loaded with this class's class loader.
                    this.onResultRead(data.readArrayList(this.getClass().getClassLoader()), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
