/* Stand-in for the Fox SDK's FoxResponseBean (not served by any registry): the fields the SDK reads from the serving answer, parsed by Gson. */
package com.selbevia.midunovel.view.video.bean;

import java.util.List;
import java.util.Map;

public class FoxResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean sdkType;
        private String activityUrl;
        private String imageUrl;
        private List<String> imageUrlList;
        private String extTitle;
        private String extDesc;
        private String textLinkBubbleUrl;
        private String reportExposureUrl;
        private String reportClickUrl;
        private boolean visibleOfCloseButton;
        private boolean visibleOfIcon;
        private int specType;
        private int theoryInteractiveType = -1;
        private List<Integer> theoryInteractiveTypes;
        private boolean downloadAd;
        private Map<String, Object> sdkDsmLogRsp;

        public boolean isSdkType() {
            return sdkType;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }

        public String getExtTitle() {
            return extTitle;
        }

        public String getExtDesc() {
            return extDesc;
        }

        public String getTextLinkBubbleUrl() {
            return textLinkBubbleUrl;
        }

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }

        public boolean isVisibleOfCloseButton() {
            return visibleOfCloseButton;
        }

        public boolean isVisibleOfIcon() {
            return visibleOfIcon;
        }

        public int getSpecType() {
            return specType;
        }

        public int getTheoryInteractiveType() {
            return theoryInteractiveType;
        }

        public List<Integer> getTheoryInteractiveTypes() {
            return theoryInteractiveTypes;
        }

        public boolean getDownloadAd() {
            return downloadAd;
        }

        public Map<String, Object> getSdkDsmLogRsp() {
            return sdkDsmLogRsp;
        }
    }
}
