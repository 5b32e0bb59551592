/* Stand-in for the Fox SDK's FoxBaseNewDownloadBean (not served by any registry): what the download dialog shows and reports. */
package com.selbevia.midunovel.base.data;

import java.io.Serializable;
import java.util.Map;

public class FoxBaseNewDownloadBean implements Serializable {
    private String url;
    private String slotId;
    private String packageName;
    private String applicationName;
    private String tuiaId;
    private int styleControl;
    private Map<String, Object> sdkDsmLogRspBean;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getTuiaId() {
        return tuiaId;
    }

    public void setTuiaId(String tuiaId) {
        this.tuiaId = tuiaId;
    }

    public int getStyleControl() {
        return styleControl;
    }

    public void setStyleControl(int styleControl) {
        this.styleControl = styleControl;
    }

    public Map<String, Object> getSdkDsmLogRspBean() {
        return sdkDsmLogRspBean;
    }

    public void setSdkDsmLogRspBean(Map<String, Object> sdkDsmLogRspBean) {
        this.sdkDsmLogRspBean = sdkDsmLogRspBean;
    }
}
