package app.home.nav;

import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;

/**
 * Delivers a GetAwardNewRpEntity result to the implementer, alongside a back callback.
 */
public interface AwardListener {
    void onAwardReceived(GetAwardNewRpEntity entity);
    void back();
}
