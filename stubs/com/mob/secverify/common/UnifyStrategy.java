/* Stand-in for SecVerify's UnifyStrategy (not served by any registry): members the project calls only. */
package com.mob.secverify.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;

public class UnifyStrategy {

    /** -1 without a ready SIM, 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 any other operator. */
    public static int getSimOperator() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return -1;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return -1;
        }
        String mccMnc = tm.getSimOperator();
        if (mccMnc == null) {
            return 0;
        }
        switch (mccMnc) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public static String getSimOperatorName() {
        switch (getSimOperator()) {
            case 1:
                return "CMCC";
            case 2:
                return "CUCC";
            case 3:
                return "CTCC";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Index 0 CTCC, 1 CUCC, 2 CMCC; 1 marks an operator disabled. The statuses come with the config
     * from Mob's server, which is not rebuilt, so every operator stays disabled.
     */
    public static int[] getOperatorStatuses() {
        return new int[]{1, 1, 1};
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
