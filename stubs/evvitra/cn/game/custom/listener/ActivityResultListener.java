/* Stand-in for the evvitra ad SDK class ActivityResultListener (not served by any registry): members the project calls only. */
package evvitra.cn.game.custom.listener;

import android.content.Intent;

public interface ActivityResultListener {
    void onResult(Intent data);
}
