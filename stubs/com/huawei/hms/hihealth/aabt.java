/* Stand-in for Health Kit's obfuscated targets service interface aabt (not served by any registry): reads target goals
   from a bound service; aab.aab(binder) finds the interface a binder carries. */
package com.huawei.hms.hihealth;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.hihealth.data.TargetGoal;
import com.huawei.hms.hihealth.options.DataTypeFilter;

import java.util.List;

public interface aabt {
    List<TargetGoal> aab(DataTypeFilter dataTypeFilter) throws RemoteException;

    final class aab {
        private static final String DESCRIPTOR = "com.huawei.hms.hihealth.aabt";

        private aab() {
        }

        public static aabt aab(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof aabt ? (aabt) local : null;
        }
    }
}
