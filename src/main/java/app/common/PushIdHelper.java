package app.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;

/**
 * Asks the push SDK for this install's registration id and hands it to the listener once known.
 */
public class PushIdHelper {

    public interface Listener {
        void onIdReceived(@NonNull String pushId);
    }

    private final Listener listener;

    public PushIdHelper(Listener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                if (id != null && !id.isEmpty() && listener != null) {
                    listener.onIdReceived(id);
                }
            }
        });
    }
}
