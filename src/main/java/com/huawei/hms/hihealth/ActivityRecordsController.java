/*
 * Declares the binder contract for reading, inserting, listing and registering activity records,
 * with a proxy that carries each call to a remote service. asInterface returns the service object
 * itself when it lives in this process, and otherwise a proxy over the IBinder. Each proxy method
 * writes the descriptor and its arguments into a pooled Parcel, sends them under a fixed
 * transaction code, rethrows any remote exception and unpacks the reply. Both sides must agree on
 * the descriptor, the codes 1 to 6 and the field order, since the parcels carry bare values in
 * sequence.
 */
package com.huawei.hms.hihealth;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.hihealth.data.ActivityRecord;
import com.huawei.hms.hihealth.options.ActivityRecordInsertOptions;
import com.huawei.hms.hihealth.options.ActivityRecordReadOptions;
import com.huawei.hms.hihealth.result.ActivityRecordResult;

import java.util.List;

public interface ActivityRecordsController extends IInterface {

   ActivityRecordResult readRecords(ActivityRecordReadOptions options) throws RemoteException;

   void unregisterRecords(PendingIntent intent) throws RemoteException;

   void insertRecord(ActivityRecord record) throws RemoteException;

   void insertRecords(ActivityRecordInsertOptions options) throws RemoteException;

   List<ActivityRecord> listRecords(String str) throws RemoteException;

   void registerRecords(PendingIntent intent) throws RemoteException;

   /**
    * Abstract, so a concrete subclass implements the six record methods; this class adds only
    * asInterface and the proxy.
    */
   public abstract static class ActivityRecordsControllerStub extends Binder implements ActivityRecordsController {

      /**
       * A null binder gives null. queryLocalInterface returns an object only when the binder was
       * attached in this process under the same descriptor; that object is then called directly
       * with no parceling, and otherwise a new proxy wraps the binder.
       */
      public static ActivityRecordsController asInterface(IBinder binder) {
         if(binder == null) {
            return null;
         } else {
            IInterface local = binder.queryLocalInterface("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
            return (ActivityRecordsController)(local != null && local instanceof ActivityRecordsController?(ActivityRecordsController)local:new ActivityRecordsController.ActivityRecordsControllerStub.ActivityRecordsControllerProxy(binder));
         }
      }

      public static class ActivityRecordsControllerProxy implements ActivityRecordsController {

         private IBinder remote;


         public ActivityRecordsControllerProxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public ActivityRecordResult readRecords(ActivityRecordReadOptions options) throws RemoteException {
            // Both parcels come from Android's pool and are recycled in the finally block even
            // when transact or readException throws.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            ActivityRecordResult result;
            try {
               data.writeInterfaceToken("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
               // A 1/0 presence flag precedes the options, so a null argument travels as a lone 0;
               // every parcelable argument below uses the same pattern.
               if(options != null) {
                  data.writeInt(1);
                  options.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 4 selects readRecords; flags 0 make this a two-way call that blocks until
               // the reply arrives.
               this.remote.transact(4, data, reply, 0);
               // Must come before any payload read: it consumes the exception header written by
               // the remote and rethrows a failure here.
               reply.readException();
               // Mirrors the presence flag: 0 means no result was sent and the method returns
               // null, while anything else means the result follows in the reply.
               if(reply.readInt() != 0) {
                  result = (ActivityRecordResult)ActivityRecordResult.CREATOR.createFromParcel(reply);
                  return result;
               }

               result = null;
            } finally {
               reply.recycle();
               data.recycle();
            }

            return result;
         }

         @Override
         public void unregisterRecords(PendingIntent intent) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
               if(intent != null) {
                  data.writeInt(1);
                  intent.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 5; the reply holds only the exception header checked next.
               this.remote.transact(5, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void insertRecord(ActivityRecord record) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
               if(record != null) {
                  data.writeInt(1);
                  record.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 1 sends a single record, while insertRecords uses code 3 with an options
               // object.
               this.remote.transact(1, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void insertRecords(ActivityRecordInsertOptions options) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
               if(options != null) {
                  data.writeInt(1);
                  options.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(3, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public List<ActivityRecord> listRecords(String str) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            List<ActivityRecord> records;
            try {
               data.writeInterfaceToken("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
               // No presence flag is needed because writeString encodes null itself.
               data.writeString(str);
               this.remote.transact(2, data, reply, 0);
               reply.readException();
               // Gives null rather than an empty list when the remote wrote a null list.
               records = reply.createTypedArrayList(ActivityRecord.CREATOR);
            } finally {
               reply.recycle();
               data.recycle();
            }

            return records;
         }

         @Override
         public void registerRecords(PendingIntent intent) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.huawei.hms.hihealth.IActivityRecordsControllerManager");
               if(intent != null) {
                  data.writeInt(1);
                  intent.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               this.remote.transact(6, data, reply, 0);
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
