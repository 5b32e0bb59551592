/* Stand-in for the evvitra ad SDK Pangle adapter class EvvitraTtViewUtils (not served by any registry): members the project calls only. */
package evvitra.cn.tt;

import android.app.Activity;

import evvitra.cn.base.mananger.NoAdViewManager;
import evvitra.cn.inter.javabean.MulAdData;

/** The Pangle network is not rebuilt: every request answers "no ad", so the mediation moves on. */
public class EvvitraTtViewUtils extends NoAdViewManager {
    public EvvitraTtViewUtils(Activity activity, MulAdData.DataBean data) {
        super(activity, data == null ? null : "T_" + data.getSlotid());
    }
}
