/*
 * Exposes a friend entity's nickname and date as getters for data binding; friend must be assigned
 * before either getter runs.
 */
package app.home;

import androidx.databinding.BaseObservable;

import com.dorletor.vlwalk.model.entity.FriendEntity;

public class FriendItemViewModel extends BaseObservable {
    public FriendEntity friend;

    public String getName() {
        return friend.getNickname();
    }

    public String getDate() {
        return friend.getDate();
    }

}
