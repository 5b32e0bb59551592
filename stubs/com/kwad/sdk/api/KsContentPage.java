/* Stand-in for the Kuaishou ad SDK class KsContentPage (not served by any registry): members the project calls only. */
package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

public interface KsContentPage {
    class ContentItem {
        public String id;
        public int materialType;
    }

    interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    void setPageListener(PageListener listener);

    void setVideoListener(VideoListener listener);

    Fragment getFragment();
}
