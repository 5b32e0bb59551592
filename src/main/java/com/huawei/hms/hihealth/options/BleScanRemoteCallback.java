/*
 * Receives BLE scan events from another process over Binder and turns them into calls on
 * onDeviceFound and onScanFinished. A concrete subclass of the stub supplies those two methods.
 * For each incoming transaction code, the stub's onTransact checks the interface token, decodes
 * the arguments and calls the matching method, then writes an empty success reply.
 */
package com.huawei.hms.hihealth.options;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.hihealth.data.BleDeviceInfo;

/**
 * remote callback for ble scan
 */
public interface BleScanRemoteCallback extends IInterface
{
    void onDeviceFound(BleDeviceInfo bleDeviceInfo);

    void onScanFinished();

    public static abstract class BleScanRemoteCallbackStub extends Binder implements BleScanRemoteCallback
    {
        public BleScanRemoteCallbackStub()
        {
            // Registering this object under the descriptor lets a same-process lookup of that
            // descriptor return it directly instead of a proxy.
            this.attachInterface(this, "com.huawei.hms.hihealth.options.BleScanRemoteCallback");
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
                    reply.writeString("com.huawei.hms.hihealth.options.BleScanRemoteCallback");
                    return true;
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface("com.huawei.hms.hihealth.options.BleScanRemoteCallback");
                    BleDeviceInfo deviceInfo;
                    // A leading nonzero int signals that a BleDeviceInfo follows; zero means the
                    // sender passed null, so nothing more is read.
                    if (0 != data.readInt())
                    {
                        deviceInfo = BleDeviceInfo.CREATOR.createFromParcel(data);
                    } else
                    {
                        deviceInfo = null;
                    }

                    this.onDeviceFound(deviceInfo);
                    reply.writeNoException();
                    return true;
                case FIRST_CALL_TRANSACTION + 1:
                    data.enforceInterface("com.huawei.hms.hihealth.options.BleScanRemoteCallback");
                    this.onScanFinished();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
