/*
 * Click handler for the top panel's action button: it builds the launch URL from the reward item,
 * stores the game through EvvitraGameUtil.saveGame, then opens EvvitraGameActivity with the URL,
 * game id and orientation. It reads the fragment's rewardItem at click time, which populateViews
 * has filled before attaching this listener.
 */
package evvitra.cn.game.custom.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public final class GameClickListener implements View.OnClickListener {
    private final CustomRewardFragment fragment;

    public GameClickListener(CustomRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String handledUrl = null;
        if (!TextUtils.isEmpty(CustomRewardFragment.getRewardItem(this.fragment).getClk_url())) {
            // The "__vgid__" placeholder in the click URL is replaced by the game id, so
            // "g=__vgid__" with id "42" becomes "g=42"; a null or empty clk_url leaves handledUrl
            // null, and the bean and the intent both receive that null.
            handledUrl = CustomRewardFragment.getRewardItem(this.fragment).getClk_url().replace("__vgid__", CustomRewardFragment.getRewardItem(this.fragment).getSetting().getGame().getId());
        }
        EvvitraGameRewardListBean.ListBean.GameBean gameBean = CustomRewardFragment.getRewardItem(this.fragment).getSetting().getGame();
        gameBean.setClk_url(handledUrl);
        // The game's title is copied into its name before the bean is saved.
        gameBean.setName(CustomRewardFragment.getRewardItem(this.fragment).getSetting().getGame().getTitle());
        EvvitraGameUtil.saveGame(this.fragment.getActivity().getApplicationContext(), gameBean);
        this.fragment.startActivity(new Intent(this.fragment.getActivity(), EvvitraGameActivity.class).putExtra("urlString", handledUrl).putExtra("gameId", CustomRewardFragment.getRewardItem(this.fragment).getSetting().getGame().getId()).putExtra("orientation", CustomRewardFragment.getRewardItem(this.fragment).getSetting().getGame().getOrientation()));
    }
}
