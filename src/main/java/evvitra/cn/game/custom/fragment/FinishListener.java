/*
 * Callback for the bottom-to-top finish layout: when that layout reports it has finished, the
 * fragment's top pull panel is set to GONE, as the back button also does.
 */
package evvitra.cn.game.custom.fragment;

import android.view.View;

import evvitra.cn.game.ui.BottomToTopFinishLayout;

public final class FinishListener implements BottomToTopFinishLayout.OnFinishListener {
    private final CustomRewardFragment fragment;

    public FinishListener(CustomRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        CustomRewardFragment.getPullLayout(this.fragment).setVisibility(View.GONE);
    }
}
