/* Stand-in for the evvitra ad SDK class EvvitraContentViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.content;

import androidx.fragment.app.Fragment;

public interface EvvitraContentViewListener {
    void onContentRequestFailed(String adId, int code, String msg);

    void onContentViewLoad(Fragment fragment);

    void onPageEnter(String id, int materialType);

    void onPageResume(String id, int materialType);

    void onPagePause(String id, int materialType);

    void onPageLeave(String id, int materialType);

    void onVideoPlayStart(String id, int materialType);

    void onVideoPlayResume(String id, int materialType);

    void onVideoPlayPaused(String id, int materialType);

    void onVideoPlayCompleted(String id, int materialType);

    void onVideoPlayError(String id, int materialType);
}
