/* Stand-in for the evvitra game SDK class EvvitraGameActivity (not served by any registry): members the project calls only. */
package evvitra.cn.game.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;

/**
 * Plays one game ("gameId", "urlString", "orientation" extras). No game runtime is built in: the
 * page names the game, and reports the game started on opening and finished, with the seconds
 * spent, on closing.
 */
public class EvvitraGameActivity extends Activity {
    private String gameId;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameId = getIntent().getStringExtra("gameId");
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(gameId == null ? "" : gameId);
        setContentView(text);
        startTime = SystemClock.elapsedRealtime();
        EvvitraGamePlayCallback callback = EvvitraGameManager.getInstance().getEvvitraGamePlayCallback();
        if (callback != null) {
            callback.startGame(gameId);
        }
    }

    @Override
    protected void onDestroy() {
        EvvitraGamePlayCallback callback = EvvitraGameManager.getInstance().getEvvitraGamePlayCallback();
        if (callback != null) {
            callback.finishGame(gameId, (SystemClock.elapsedRealtime() - startTime) / 1000);
        }
        super.onDestroy();
    }
}
