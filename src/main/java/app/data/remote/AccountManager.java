package app.data.remote;

import android.content.Context;

import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.model.entity.WdActEntity;

/**
 * In-memory cache of the signed-in user's profile and of the withdraw activity (today's income),
 * shared by every screen. Setting null drops the cached value so the next screen reloads it.
 */
public class AccountManager {
    private static volatile AccountManager instance;

    private UserEntity user;
    private WdActEntity wdAct;

    private AccountManager() {
    }

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public synchronized UserEntity getUser() {
        return user;
    }

    public synchronized void setUser(UserEntity user) {
        this.user = user;
    }

    public synchronized WdActEntity getWdAct() {
        return wdAct;
    }

    public synchronized void setWdAct(WdActEntity wdAct) {
        this.wdAct = wdAct;
    }
}
