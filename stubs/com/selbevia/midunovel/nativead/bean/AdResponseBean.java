/* Stand-in for the Fox SDK's AdResponseBean (not served by any registry): the fields Ad reads from the serving answer. */
package com.selbevia.midunovel.nativead.bean;

public class AdResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean sdkType;
        private String activityUrl;
        private String reportExposureUrl;
        private String reportClickUrl;

        public boolean isSdkType() {
            return sdkType;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }
    }
}
