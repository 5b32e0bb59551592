/*
 * Click handler for the retry text: it shows the progress bar, hides the retry text and restarts
 * the list request with the fragment's stored vmedia; onFail reverses these visibility changes if
 * the request fails again.
 */
package evvitra.cn.game.custom.fragment;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    private final CustomRewardFragment fragment;

    public RetryClickListener(CustomRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (CustomRewardFragment.getProgressBar(this.fragment) != null) {
            CustomRewardFragment.getProgressBar(this.fragment).setVisibility(View.VISIBLE);
        }
        if (CustomRewardFragment.getRetryText(this.fragment) != null) {
            CustomRewardFragment.getRetryText(this.fragment).setVisibility(View.GONE);
        }
        CustomRewardFragment.loadGameList(this.fragment, CustomRewardFragment.getVmedia(this.fragment));
    }
}
