/*
 * Shows a vertical list of game categories that the caller passes in through newInstance, together
 * with a click URL template and an action-button style. onCreateView binds the stored list to a
 * CategoryAdapter, whose rows load each category icon with Glide, show its play count and style
 * the action text from the button settings. Tapping a row fills the game id into the click URL,
 * saves the entry through EvvitraGameUtil.saveGame and opens EvvitraGameActivity.
 */
package evvitra.cn.game.custom.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class RewardListFragment extends Fragment {
    private static final String TAG = RewardListFragment.class.getName();
    private RecyclerView recyclerView;
    private LinearLayout retryLayout;
    private ProgressBar progressBar;
    private TextView retryText;
    private boolean isViewCreated;//view是否创建
    private static boolean isFirstLoad = true; //是否第一次加载
    private List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories;
    private String clickUrl;
    private RewardCustomBean.ListBean.SettingBean.InButtonBean inButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewCreated = true;
        // Inflated with a null parent, so the layout parameters on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.evvitra_fragment_custom_reward_list, null);
        recyclerView = view.findViewById(R.id.rv_reward_list);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        // The list is read from the field that newInstance set; a null list gives the adapter zero
        // rows rather than failing.
        List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories = getCategories();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), categories));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }

    private List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> getCategories() {

        return categories;

    }

    /**
     * The list, URL and button are kept in plain fields rather than in arguments, so a fragment
     * the system re-creates through its default constructor starts with all three null and shows
     * no rows.
     */
    public static RewardListFragment newInstance(List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories, String clickUrl, RewardCustomBean.ListBean.SettingBean.InButtonBean inButton) {
        RewardListFragment mRewardFragment = new RewardListFragment();
        mRewardFragment.categories = categories;
        mRewardFragment.clickUrl = clickUrl;
        mRewardFragment.inButton = inButton;
        return mRewardFragment;
    }


    /**
     * Holds the row's views, looked up once per inflation; itemView is also kept in its own field,
     * which onBindViewHolder uses for the tag and the click listener.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public EvvitraRoundRectImageView image;
        public View itemView;
        public LinearLayout backLayout;
        public TextView titleText, detailText, numText, actionText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = itemView.findViewById(R.id.iv_show);
            backLayout = itemView.findViewById(R.id.ll_back);
            titleText = itemView.findViewById(R.id.tv_title);
            detailText = itemView.findViewById(R.id.tv_detail);
            numText = itemView.findViewById(R.id.tv_num);
            actionText = itemView.findViewById(R.id.tv_action);
        }
    }

    /**
     * A non-static inner adapter: it reads clickUrl and inButton through the enclosing fragment
     * and uses the fragment's resources for the button drawable.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter {
        private List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories;
        private Context context;
        private boolean enabled = false;
        private boolean visible = false;

        public CategoryAdapter(Context context, List<RewardCustomBean.ListBean.SettingBean.GameListBean.ListCategoryBean> categories) {
            this.categories = categories;
            this.context = context;
        }

        @Override
        @NonNull
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.evvitra_reward_item_ad_list, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public final int getItemCount() {
            // A null category list counts as empty.
            if (this.categories == null) {
                return 0;
            }
            return this.categories.size();
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // Appending "" turns a null name into the text "null" rather than passing null to
            // setText.
            itemHolder.titleText.setText(categories.get(position).getName() + "");
            // The row's current category is stored as the tag, so the async icon callback can tell
            // whether this holder still shows the same item.
            itemHolder.itemView.setTag(categories.get(position));
            Glide.with(this.context).asBitmap().load(categories.get(position).getIcon()).into(new SimpleTarget() {
                @Override
                public final void onResourceReady(Object resource, Transition transition) {
                    // A recycled holder may have been rebound to another category before the icon
                    // arrives, and this identity check then drops the bitmap. For example, a
                    // holder bound to row 3 and then to row 9 ignores row 3's late icon.
                    if (itemHolder.itemView.getTag() != categories.get(position))
                        return;
                    Bitmap bitmap = (Bitmap) resource;
                    itemHolder.image.setBitmap(bitmap, false);
                }
            });
            // The play count is shown followed by a fixed suffix.
            itemHolder.numText.setText(categories.get(position).getClk_num() + "人玩");
            // Button text, background colour and text colour all come from inButton. Each colour
            // is applied only when non-empty, gets a "#" prefix, and uses a mutated copy of the
            // shared drawable so rows do not recolour each other.
            if (getInButton() != null) {
                itemHolder.actionText.setText(getInButton().getText());
                String bgColor = getInButton().getBg_color();
                if (!TextUtils.isEmpty(bgColor)) {
                    int strokeColor = Color.parseColor("#" + bgColor);
                    GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.evvitra_game_open_back).mutate();
                    gradientDrawable.setColor(strokeColor);
                    itemHolder.actionText.setBackground(gradientDrawable);
                }
                String textColor = getInButton().getText_color();
                if (!TextUtils.isEmpty(textColor)) {
                    int color = Color.parseColor("#" + textColor);
                    itemHolder.actionText.setTextColor(color);
                }
            }
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String handledUrl = null;
                    // The "__vgid__" placeholder in the fragment's click URL becomes this
                    // category's id; with no URL, the game opens with a null urlString.
                    if (!TextUtils.isEmpty(getClickUrl())) {
                        handledUrl = getClickUrl().replace("__vgid__", categories.get(position).getId());
                    }
                    // Each category entry is used directly as a GameBean, so the resolved URL is
                    // written onto the list item itself before it is saved.
                    EvvitraGameRewardListBean.ListBean.GameBean gameBean = categories.get(position);
                    gameBean.setClk_url(handledUrl);
                    EvvitraGameUtil.saveGame(context.getApplicationContext(), gameBean);
                    // The adapter's context starts the activity; this is the fragment's activity,
                    // passed in from onCreateView.
                    context.startActivity(new Intent(context, EvvitraGameActivity.class).putExtra("urlString", handledUrl).putExtra("gameId", categories.get(position).getId()).putExtra("orientation", categories.get(position).getOrientation()));
                }
            });
        }
    }

    private RewardCustomBean.ListBean.SettingBean.InButtonBean getInButton() {
        return inButton;
    }

    private String getClickUrl() {
        return clickUrl;
    }
}
