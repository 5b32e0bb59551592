/* Stand-in for the evvitra game SDK class GameSdkManager (not served by any registry): members the project calls only. */
package evvitra.cn.game.game;

/** The game runtime: nothing is held without it. */
public class GameSdkManager {
    public static void release() {
    }
}
