/* Stand-in for MobPush (push SDK, not served by any registry): members the project calls only. No push
 * service is reached: the registration id is made once per install and kept in SharedPreferences. */
package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {
    private static final String PREFS = "mob_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final List<MobPushReceiver> RECEIVERS = new CopyOnWriteArrayList<>();
    private static volatile boolean notifyImportance;

    /** Answers on the main thread; null while MobSDK has no context. */
    public static void getRegistrationId(final MobPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        final String id = registrationId(MobSDK.getContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(id);
            }
        });
    }

    private static synchronized String registrationId(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void setNotifyImportance(boolean important) {
        notifyImportance = important;
    }
}
