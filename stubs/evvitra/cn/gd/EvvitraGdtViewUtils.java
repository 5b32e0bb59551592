/* Stand-in for the evvitra ad SDK GDT adapter class EvvitraGdtViewUtils (not served by any registry): members the project calls only. */
package evvitra.cn.gd;

import android.app.Activity;

import evvitra.cn.base.mananger.NoAdViewManager;
import evvitra.cn.inter.javabean.MulAdData;

/** The GDT network is not rebuilt: every request answers "no ad", so the mediation moves on. */
public class EvvitraGdtViewUtils extends NoAdViewManager {
    public EvvitraGdtViewUtils(Activity activity, boolean isSecondary, MulAdData.DataBean data, MulAdData.DataBean previous) {
        super(activity, data == null ? null : "G_" + data.getSlotid());
    }
}
