/*
 * Click handler for the back image that hides the fragment's top pull panel; it only changes
 * visibility and reloads nothing.
 */
package evvitra.cn.game.custom.fragment;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    private final CustomRewardFragment fragment;

    public CloseClickListener(CustomRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CustomRewardFragment.getPullLayout(this.fragment).setVisibility(View.GONE);
    }
}
