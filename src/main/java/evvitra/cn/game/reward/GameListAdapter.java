/*
 * Binds a list of games to RecyclerView rows in one of three layouts fixed at construction: a
 * horizontal grid with cells sized from the screen width, a nine-cell grid with a play-count
 * label, or a vertical list. onCreateViewHolder picks the grid or list holder from the same layout
 * type that onBindViewHolder uses to cast it, so the two must agree. Each bind loads the icon with
 * Glide, and when an icon arrives while a one-shot exposure flag is set, a behavior report is
 * submitted and the flag is cleared. Tapping a row saves the game and opens the game activity; in
 * the list layout a template from setClickUrl can replace the click URL.
 */
package evvitra.cn.game.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 游戏列表的适配器
 */
public final class GameListAdapter extends RecyclerView.Adapter {
    /**
     * Display width in pixels, read once in the constructor; only the horizontal grid uses it to
     * size cells.
     */
    private int screenWidth;
    private Activity activity;
    private LayoutType style;
    /**
     * Held by reference; getItemCount and every bind read this list directly, so it must not be
     * null.
     */
    private List<EvvitraGameRewardListBean.ListBean.GameBean> games;
    /**
     * 上报曝光
     */
    private boolean newExposure = false;
    /**
     * Click URL template for list rows; while null, each game's own click URL is used. Set through
     * setClickUrl.
     */
    private String templateUrl;

    /**
     * gridExposure arms the one-time report sent from grid binds, newExposure the one-time report
     * sent from list binds.
     */
    public GameListAdapter(Activity act, List<EvvitraGameRewardListBean.ListBean.GameBean> games, LayoutType style, boolean gridExposure, boolean newExposure) {
        this.activity = act;
        this.style = style;
        this.games = games;

        //获取屏幕宽度
        WindowManager wm = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        // Full display width, for example 1080 px on a 1080-wide screen.
        screenWidth = metric.widthPixels;
        this.gridExposurePending = gridExposure;
        this.newExposure = newExposure;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        /*
         * 主要是负责将数据和viewHolder绑定在一起
         */
        final EvvitraGameRewardListBean.ListBean.GameBean gameBean = games.get(position);
        // The cast relies on onCreateViewHolder building a GridViewHolder for both grid styles.
        if (style.equals(LayoutType.GAME_GRID_ORIENTATION) || style.equals(LayoutType.GAME_GRID_NINE)) {
            GridViewHolder gameViewHolder = (GridViewHolder) holder;

            //横版尺寸
            if (style.equals(LayoutType.GAME_GRID_ORIENTATION)) {
                ViewGroup.LayoutParams layoutParams = gameViewHolder.itemView.getLayoutParams();
                // Worked example: 1080 / 4.3 ≈ 251.16, truncated to 251 px, so about four and a
                // third cells fit across the screen.
                int w = (int) (screenWidth / 4.3);
                layoutParams.width = w;
                gameViewHolder.itemView.setLayoutParams(layoutParams);
            } else {
                gameViewHolder.detail.setVisibility(View.VISIBLE);
                // Nine-cell grid only: shows the play count followed by the "played" suffix.
                gameViewHolder.detail.setText(gameBean.getClk_num() + "人玩");

            }
            // Appending "" turns a null name into the text "null" instead of passing null to
            // setText.
            gameViewHolder.title.setText(gameBean.getName() + "");

            if (!style.equals(LayoutType.GAME_GRID_ORIENTATION)) {
                // Context.getDrawable(int) needs API 21, so older devices keep the layout's own
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    gameViewHolder.background.setBackground(activity.getDrawable(R.drawable.evvitra_bottom_shap));
                }
            }

            // The tag records which game this holder currently shows; the Glide callback compares
            // against it.
            gameViewHolder.itemView.setTag(gameBean);
            Glide.with(activity)
                    .asBitmap()
                    .load(gameBean.getIcon())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // Holders are recycled, so a bitmap that arrives after this holder was
                            // rebound to another game is dropped rather than drawn into the wrong
                            // row; the check is by identity.
                            if (gameViewHolder.itemView.getTag() != gameBean)
                                return;
                            // The flag passed to setBitmap differs by layout: false for the
                            // horizontal grid, true for the nine-cell grid.
                            if (style.equals(LayoutType.GAME_GRID_ORIENTATION))
                                gameViewHolder.icon.setBitmap(bitmap, false);
                            else
                                gameViewHolder.icon.setBitmap(bitmap, true);
                            ViewGroup.LayoutParams layoutParams = gameViewHolder.icon.getLayoutParams();
                            // Makes the icon square by copying its layout width into its height
                            // after the bitmap is set.
                            layoutParams.height = layoutParams.width;
                            gameViewHolder.icon.setLayoutParams(layoutParams);

                            String mediaString = EvvitraGameManager.getInstance().getMediaID();
                            // The report needs a non-empty media ID; clearing the flag after the
                            // first submission means one report per adapter, while an empty ID
                            // leaves the flag set so a later icon load can still report.
                            if (gridExposurePending && !TextUtils.isEmpty(mediaString)) {
                                // Query values come from the EvvitraGameManager singleton and are
                                // concatenated without URL encoding.
                                String listUrl = "http://api.gamecenter.example/lm/listpage?vdid=" + EvvitraGameManager.getInstance().getVdid() + "&vmedia=" + mediaString + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd();
                                EvvitraHttpUtil.submitBehavior(listUrl);
                                gridExposurePending = false;
                            }
                        }
                    });

            // The listener is replaced on every bind so it captures the game currently shown by
            // this holder.
            gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EvvitraGameUtil.saveGame(activity.getApplicationContext(), gameBean);
                    // The game activity receives the click URL, game id and orientation under the
                    // extras "urlString", "gameId" and "orientation".
                    activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", gameBean.getClk_url()).putExtra("gameId", gameBean.getId()).putExtra("orientation", gameBean.getOrientation()));
                }
            });

        } else if (style.equals(LayoutType.GAME_LIST)) {
            ListViewHolder gameViewHolder = (ListViewHolder) holder;
            gameViewHolder.title.setText(gameBean.getName() + "");
            gameViewHolder.count.setText(gameBean.getClk_num() + "人玩");

            gameViewHolder.itemView.setTag(gameBean);
            Glide.with(activity)
                    .asBitmap()
                    .load(gameBean.getIcon())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // Same recycled-holder guard as in the grid path.
                            if (gameViewHolder.itemView.getTag() != gameBean)
                                return;
                            gameViewHolder.icon.setBitmap(bitmap, false);
                            String mediaString = EvvitraGameManager.getInstance().getMediaID();
                            // Same one-shot rule as the grid report, driven by newExposure and
                            // sent to a different path.
                            if (newExposure && !TextUtils.isEmpty(mediaString)) {
                                String behaviorUrl = "http://api.gamecenter.example/lm/newmorepage?vdid=" + EvvitraGameManager.getInstance().getVdid() + "&vmedia=" + mediaString + "&vrnd=" + EvvitraGameManager.getInstance().getVrnd();
                                EvvitraHttpUtil.submitBehavior(behaviorUrl);
                                newExposure = false;
                            }
                        }
                    });


            gameViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // templateUrl is read at click time, so a template set after binding still
                    // applies to existing rows.
                    if (templateUrl == null) {

                        EvvitraGameUtil.saveGame(activity.getApplicationContext(), gameBean);
                        activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", gameBean.getClk_url()).putExtra("gameId", gameBean.getId()).putExtra("orientation", gameBean.getOrientation()));
                    } else {
                        // Every "__vgid__" is replaced by the game id, e.g. a template ending
                        // "?g=__vgid__" with id "42" gives "?g=42"; the result is written into the
                        // bean before saving so the saved game carries the resolved URL.
                        String finalClickUrl = templateUrl.replace("__vgid__", gameBean.getId());
                        gameBean.setClk_url(finalClickUrl);
                        EvvitraGameUtil.saveGame(activity.getApplicationContext(), gameBean);
                        activity.startActivity(new Intent(activity, EvvitraGameActivity.class).putExtra("urlString", finalClickUrl).putExtra("gameId", gameBean.getId()).putExtra("orientation", gameBean.getOrientation()));
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        if (style.equals(LayoutType.GAME_GRID_ORIENTATION) || style.equals(LayoutType.GAME_GRID_NINE)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.evvitra_reward_item_ad, viewGroup, false);
            holder = new GridViewHolder(view);
        } else {
            // Any style other than the two grids, in practice GAME_LIST, gets the list row layout.
            View view = LayoutInflater.from(activity).inflate(R.layout.evvitra_reward_item_ad_list, viewGroup, false);
            holder = new ListViewHolder(view);
        }

        return holder;
    }


    /**
     * Grid cell holder; looks up icon, background, title and detail views once per inflated cell.
     */
    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows RecyclerView.ViewHolder.itemView and holds the same view.
         */
        public View itemView;
        public EvvitraRoundRectImageView icon;
        public LinearLayout background;
        public TextView title;
        public TextView detail;

        public GridViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.iv_show);
            background = itemView.findViewById(R.id.ll_back);
            title = itemView.findViewById(R.id.tv_title);
            detail = itemView.findViewById(R.id.tv_detail);
        }
    }

    /**
     * List row holder with the grid's views plus the play-count and action text views.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public EvvitraRoundRectImageView icon;
        public LinearLayout background;
        public TextView title;
        public TextView detail;
        /**
         * 玩过次数
         */
        public TextView count;
        /**
         * 详情按钮
         */
        public TextView action;

        public ListViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.iv_show);
            background = itemView.findViewById(R.id.ll_back);
            title = itemView.findViewById(R.id.tv_title);
            detail = itemView.findViewById(R.id.tv_detail);
            count = itemView.findViewById(R.id.tv_num);
            action = itemView.findViewById(R.id.tv_action);

        }
    }


    /**
     * One-shot flag for the grid report; set in the constructor and cleared after the first
     * submission.
     */
    private boolean gridExposurePending = false;

    /**
     * Only the list layout reads this template; passing null restores the per-game click URLs.
     */
    public void setClickUrl(String clickUrl) {
        this.templateUrl = clickUrl;
    }

    /**
     * Chooses both the holder type in onCreateViewHolder and the bind path in onBindViewHolder.
     */
    public enum LayoutType {
        GAME_LIST,//列表
        GAME_GRID_ORIENTATION,//宫格 横屏
        GAME_GRID_NINE//宫格
    }
}
