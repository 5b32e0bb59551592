/*
 * Binds one reward-game card in a RecyclerView: an optional name line, a description, an image
 * loaded with Glide and the game's name. A tap fills the click-URL template with the game id,
 * stores the URL on the game bean, saves that game and opens the game activity.
 */
package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 游戏奖励
 */
public final class RewardGameViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView detailText;
    private TextView titleText;
    private ImageView imageView;
    private Context context;

    public RewardGameViewHolder(@NonNull View view,Context context) {
        super(view);
        this.context = context;
        nameText = view.findViewById(R.id.tv_name);
        detailText = view.findViewById(R.id.tv_detail);
        titleText = view.findViewById(R.id.tv_title);
        imageView = view.findViewById(R.id.evvitra_one_game_image);
    }

    /**
     * A null bean returns at once, so a recycled view keeps the text, image and click listener it
     * had before.
     */
    public void bind(RewardCustomBean.ListBean.SettingBean settingBean, String url) {
        if (settingBean == null) {
            return;
        }

        if (settingBean.getTitle() != null && settingBean.getTitle().getText() != null) {
            nameText.setText(settingBean.getTitle().getText());
            nameText.setVisibility(View.VISIBLE);
        } else {
            // The branch above sets the view back to VISIBLE when a later bean has a title.
            nameText.setVisibility(View.GONE);
        }
        detailText.setText(settingBean.getDesc().getText());
        Glide.with(context).load(settingBean.getImg()).into(imageView);
        titleText.setText(settingBean.getGame().getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString = null;
                if (!TextUtils.isEmpty(url)) {
                    // Every "__vgid__" in the template is replaced with the game id, so a template
                    // ending in "g=__vgid__" with id 42 ends in "g=42". An empty or null template
                    // leaves urlString null.
                    urlString = url.replace("__vgid__", settingBean.getGame().getId());
                }

                EvvitraGameRewardListBean.ListBean.GameBean gameBean = settingBean.getGame();
                // Changes the shared game bean in place, so the saved game carries the filled URL,
                // or null when there was no template.
                gameBean.setClk_url(urlString);

                // The game is saved before the activity starts. The activity gets the filled URL,
                // the id and the orientation as extras.
                EvvitraGameUtil.saveGame(context.getApplicationContext(), gameBean);
                context.startActivity(new Intent(context, EvvitraGameActivity.class)
                        .putExtra("urlString", urlString)
                        .putExtra("gameId", settingBean.getGame().getId())
                        .putExtra("orientation", settingBean.getGame().getOrientation()));
            }
        });
    }
}
