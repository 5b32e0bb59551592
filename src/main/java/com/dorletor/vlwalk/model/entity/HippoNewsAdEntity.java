/*
 * Nests an ad's native content and image list under the ad record, alongside click and impression
 * tracking lists; all fields are public and there is no logic.
 */
package com.dorletor.vlwalk.model.entity;

import java.util.ArrayList;

public class HippoNewsAdEntity {
    public String cid;
    public ArrayList<String> clk_tracking;
    public ArrayList<String> imp_tracking;
    public com.dorletor.vlwalk.model.entity.HippoNewsAdEntity.HippoNewsAdNativeadEntity nativead;

    public HippoNewsAdEntity() {
    }

    /**
     * An inner, not static, class: creating one needs an enclosing HippoNewsAdEntity, as in
     * outer.new HippoNewsAdNativeadEntity().
     */
    public class HippoNewsAdNativeadEntity {
        public String desc;
        public ArrayList<com.dorletor.vlwalk.model.entity.HippoNewsAdEntity.HippoNewsAdNativeadImgEntity> img;
        public String ldp;
        public String title;

        public HippoNewsAdNativeadEntity() {
        }
    }

    public class HippoNewsAdNativeadImgEntity {
        public int h;
        public String url;
        public int w;

        public HippoNewsAdNativeadImgEntity() {
        }
    }
}
