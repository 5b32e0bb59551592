/* Stand-in for the evvitra ad SDK class EvvitraGamePlayCallback (not served by any registry): members the project calls only. */
package evvitra.cn.game.game.inter;

public interface EvvitraGamePlayCallback {
    void startGame(String gameId);

    void finishGame(String gameId, long time);
}
