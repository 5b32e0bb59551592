/* Stand-in for the WN ad SDK's AdInfo (not served by any registry): the fields the project reads. */
package com.pelridex.sdk.ad.model;

import java.io.Serializable;
import java.util.List;

public class AdInfo implements Serializable {
    public String uuid;
    public String requestId;
    public String adId;
    public String slotId;
    public String source;
    public String extraInfo;
    public String filePath;
    public int adType;
    public Creative creative;
    public Content content;

    public static class Creative implements Serializable {
        public Material material;
        public List<Image> images;
    }

    public static class Material implements Serializable {
        public String title;
        public String packageName;
        public String downloadUrl;
        public Trackers trackers;
    }

    public static class Trackers implements Serializable {
        public List<String> downloadStartUrls;
        public List<String> downloadCompleteUrls;
        public List<String> installStartUrls;
    }

    public static class Image implements Serializable {
        public String imageUrl;
    }

    public static class Content implements Serializable {
        public App app;
        public List<Item> items;
    }

    public static class App implements Serializable {
        public String packageName;
        public String appName;
    }

    public static class Item implements Serializable {
        public String title;
        public String description;
        public String videoUrl;
        public String coverUrl;
        public String iconUrl;
        public String account;
        /** seconds */
        public double duration;
        /** seconds */
        public double loadTimeout;
        /** milliseconds */
        public int skipDelay;
        public double score;
        public int commentCount;
    }
}
