/* Stand-in for the evvitra game SDK class EvvitraGameListActivity (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** A game-centre account or list page; the game-centre server is not reachable from this build, so it says so. */
public class EvvitraGameListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("服务暂不可用");
        setContentView(text);
    }
}
