/* Stand-in for the evvitra ad SDK class ResumeListener (not served by any registry): members the project calls only. */
package evvitra.cn.game.custom.listener;

public interface ResumeListener {
    void onResume();
}
