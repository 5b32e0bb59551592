/* Stand-in for the Fox SDK's DefaultAdCallBack (not served by any registry): an AdCallBack that also receives the ad data. */
package com.selbevia.midunovel.nativead;

import com.selbevia.midunovel.nativead.bean.AdResponseBean;

public abstract class DefaultAdCallBack implements AdCallBack {
    public void onReceiveAd(AdResponseBean.DataBean data) {
    }
}
