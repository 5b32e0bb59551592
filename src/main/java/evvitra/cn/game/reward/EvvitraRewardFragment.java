/*
 * Builds a game-center reward screen as one shared fragment instance. It fetches the game list
 * over HTTP, parses it with Gson and binds the recently played, recommended, new and per-category
 * lists into RecyclerViews and a ViewPager driven by two TabLayouts. When the reward switch is on,
 * it also fetches the user's mission data and fills a header with name, avatar, coin balance and a
 * cash estimate. That header has a withdraw button, which opens the cash-out screen or first asks
 * the user to bind an Alipay account. The flag set by that dialog is checked in onResume, which
 * refetches the user and rebinds the header once an Alipay id appears. Static accessors take the
 * fragment explicitly so anonymous callbacks and lambdas can reach its views.
 */
package evvitra.cn.game.reward;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.GameSdkManager;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.reward.user.GameMissionListV2;
import evvitra.cn.game.ui.ObservableScrollView;
import evvitra.cn.game.utils.GameApi;
import evvitra.cn.game.utils.ScreenUtils2;
import evvitra.cn.game.utils.EvvitraGameUtil;
import evvitra.cn.game.utils.EvvitraViewPager;

public class EvvitraRewardFragment extends Fragment {
    /**
     * The fully qualified class name, shared by every log call here, including callbacks that
     * reach it through getLogTag.
     */
    private static final String TAG = EvvitraRewardFragment.class.getName();
    //判断余额是否发生变化，用于是否需要刷新
    public static boolean balanceChanged = false;
    /**
     * The single instance handed out by getInstance; destroy clears it so the next getInstance
     * builds a new fragment.
     */
    private static EvvitraRewardFragment sInstance;
    /**
     * 最近玩过
     */
    private RecyclerView recentRecycler;
    /**
     * 包含最近玩过的布局
     */
    private LinearLayout recentLayout;

    /**
     * 试玩开关
     */
    private boolean isRewardEnabled;

    /**
     * Created either by bindRewardList or by onResume; once non-null, onResume only refreshes it
     * instead of rebuilding the recent section.
     */
    private GameListAdapter recentAdapter;

    /**
     * 精品推荐
     */
    private RecyclerView recommendRecycler;

    /**
     * 精品推荐
     */
    private TextView recommendTitle;
    private LinearLayout moreLayout;
    /**
     * 新品尝鲜
     */
    private RecyclerView newRecycler;
    /**
     * 新品尝鲜
     */
    private TextView newTitle;
    /**
     * The horizontal manager for recentRecycler, stored so onResume can reuse the one
     * bindRewardList created.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Captured in onCreateView and returned by getHostActivity; it stays null until onCreateView
     * runs.
     */
    private FragmentActivity activity;
    private LinearLayout retryLayout;
    private ProgressBar progressBar;
    private TextView retryText;
    private TabLayout tabLayout;
    private TabLayout topTabLayout;
    private EvvitraViewPager viewPager;
    private ObservableScrollView scrollView;

    /**
     * 新品尝鲜--->更多
     */
    private TextView newMoreText;

    private LinearLayout loginLayout;
    private TextView messageText;
    private TextView userNameText;
    /**
     * 游戏中心的资产
     */
    private TextView goldText;
    /**
     * 游戏中心的资产转换为人民币
     */
    private TextView cashText;
    private ImageView userAvatar;
    private TextView getCashButton;
    /**
     * 是否需要重新计算内容高度
     */
    private boolean layoutPending = true;
    /**
     * Pixel height of the content above the category tabs, filled by computeContentHeight and
     * compared with the scroll position to toggle topTabLayout.
     */
    private int contentHeight;

    /**
     * Set only when getInstance creates the instance and appended to the list request in
     * fetchGameList.
     */
    private String vmedia;

    /**
     * Set to true by the bind button of the withdraw dialog and to false by its cancel button or a
     * successful refetch in onResume.
     */
    private boolean awaitingAlipayBind = false;

    /**
     * Lazily creates the shared instance; vmedia is stored only on that first call, so
     * getInstance("a") followed by getInstance("b") returns a fragment that still holds "a".
     */
    public static EvvitraRewardFragment getInstance(String vmedia) {
        if (sInstance == null) {
            sInstance = new EvvitraRewardFragment();
            sInstance.vmedia = vmedia;
            AppUtil.log(TAG, "initFragment " + "vmedia:" + vmedia);
        }
        return sInstance;
    }

    /**
     * Calls onDestroy directly and drops the singleton, then releases GameSdkManager and the
     * cached user. A later getInstance therefore starts with a fresh fragment and no user.
     */
    public void destroy() {
        if (sInstance != null) {
            sInstance.onDestroy();
            sInstance = null;
        }
        GameSdkManager.release();
        EvvitraGameUtil.userInfo = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtil.log(TAG, "onActivityResult" + "requestCode=" + requestCode + "+++resultCode:" + resultCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps that follow need this order: look up the views, assign activity, read the
        // reward switch, optionally fetch the user, wire retry, then call fetchGameList.
        // fetchGameList dereferences activity, which must already be set.
        View view = inflater.inflate(R.layout.evvitra_fragment_reward_js, null);
        recentRecycler = view.findViewById(R.id.rv_recent);
        scrollView = view.findViewById(R.id.scroll_view);
        moreLayout = view.findViewById(R.id.more_linear);

        //精品推荐
        recommendRecycler = view.findViewById(R.id.rv_recommend);
        //新品尝鲜
        newRecycler = view.findViewById(R.id.rv_new);

        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        tabLayout = view.findViewById(R.id.tl_item);
        topTabLayout = view.findViewById(R.id.tl_item_top_tab);
        viewPager = view.findViewById(R.id.vp_item);
        recommendTitle = view.findViewById(R.id.tv_recommend);
        newTitle = view.findViewById(R.id.tv_new);
        recentLayout = view.findViewById(R.id.ll_recent);
        //游戏用户信息相关控件
        loginLayout = view.findViewById(R.id.ll_uer_login);
        messageText = view.findViewById(R.id.tv_message);
        userNameText = view.findViewById(R.id.tv_user_name);
        userAvatar = view.findViewById(R.id.iv_user_profile);
        goldText = view.findViewById(R.id.tv_user_gold);
        cashText = view.findViewById(R.id.tv_user_cash);
        getCashButton = view.findViewById(R.id.tv_get_cash);
        //end游戏用户信息相关控件

        activity = getActivity();
        //试玩开关
        isRewardEnabled = EvvitraGameManager.getInstance().isReward();
        //最近玩过-->更多
        view.findViewById(R.id.tv_recent_more).setOnClickListener(v -> {
            // The recent list is re-read from storage on every tap; a null or empty list makes the
            // tap do nothing, otherwise the list travels as the Serializable extra "NewGameBean".
            List<EvvitraGameRewardListBean.ListBean.GameBean> list = EvvitraGameUtil.getRecentGames(getHostActivity(this).getApplication());
            if (list != null && list.size() > 0) {
                Intent intent = new Intent(getHostActivity(this), EvvitraGameRecentListActivity.class);
                intent.putExtra("NewGameBean", (Serializable) list);
                startActivity(intent);
            }
        });
        //新品尝鲜-->更多
        newMoreText = view.findViewById(R.id.tv_new_more);
        //试玩开关
        if (isRewardEnabled) {
            loginLayout.setVisibility(View.VISIBLE);
            // With no saved user, an empty uid is sent; a saved user is assumed to carry data and
            // user objects.
            GameMissionListV2 gameMissionListV2 = EvvitraGameUtil.getUserInfo(getActivity());
            String userId = gameMissionListV2 == null ? "" : gameMissionListV2.getData().getUser().getUid();
            GameApi.getMissionList(userId, new EvvitraNetCallBack() {
                @Override
                public void onSuccess(Object responseObj) {
                    // On success the response is saved as the current user before the header is
                    // filled, so later reads through EvvitraGameUtil see it.
                    GameMissionListV2 result = (GameMissionListV2) responseObj;
                    if (result != null) {
                        EvvitraGameUtil.saveUserInfo(activity, result);
                        AppUtil.log(getLogTag(), "onSuccess: " + "==:" + result.getData().getUser().getUid());
                        getUserNameView(EvvitraRewardFragment.this).setText(result.getData().getUser().getUser_name());
                        int balance = result.getData().getUser().getBalance();
                        // A zero or negative balance is shown as 0 coins.
                        getGoldView(EvvitraRewardFragment.this).setText((balance > 0 ? balance : 0) + "金币");
                        // The estimate is balance * 0.01 * 100 / 10000, which equals balance /
                        // 10000; for example a balance of 2500 gives 0.25 and is shown as 约0.25元.
                        getCashView(EvvitraRewardFragment.this).setText("约" + String.format("%.2f", (balance > 0 ? (balance * 0.01 * 100 / 10000) : 0)) + "元");
                        getCashView(EvvitraRewardFragment.this).setText("约" + String.format("%.2f", (balance > 0 ? (balance * 0.01 * 100 / 10000) : 0)) + "元");
                        // Glide.with throws on a destroyed activity, so the avatar load is skipped
                        // when the host is gone or detached.
                        FragmentActivity host = getActivity();
                        if (host != null && !host.isDestroyed()) {
                            Glide.with(host).load(result.getData().getUser().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(getAvatarView(EvvitraRewardFragment.this));
                        }
                        // The withdraw button is bound to this response object, so its Alipay
                        // check uses the data as fetched here.
                        setCashClickListener(EvvitraRewardFragment.this, result);
                    }
                }

                @Override
                public void onFail(int failCode, String errorMessage) {
                    // On failure the header keeps whatever the layout shows by default.
                    AppUtil.log(getLogTag(), "Response fail:" + failCode + "++" + "errorMessage:" + errorMessage);
                }

            });

        } else {
            loginLayout.setVisibility(View.GONE);
        }


        // Retry shows the progress bar, hides the retry text and refetches with the stored vmedia.
        // retryLayout itself is hidden only when the request succeeds.
        retryText.setOnClickListener(view12 -> {
            if (getProgressBar(EvvitraRewardFragment.this) != null) {
                getProgressBar(EvvitraRewardFragment.this).setVisibility(View.VISIBLE);
            }
            if (getRetryText(EvvitraRewardFragment.this) != null) {
                getRetryText(EvvitraRewardFragment.this).setVisibility(View.GONE);
            }

            requestGameList(EvvitraRewardFragment.this, getVmedia(EvvitraRewardFragment.this));
        });

        //请求试玩数据
        fetchGameList(vmedia);
        return view;
    }

    /**
     * Starts at construction time, so a tap within the first second after the fragment is created
     * also counts as a repeat.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * Returns true for a tap 0 to 1000 ms after the last accepted one, and in that case does not
     * move lastClickTime. For example, with an accepted tap at t=0, a tap at 800 is rejected and
     * one at 1200 is accepted and recorded. A negative gap, from a clock moved back, is accepted.
     */
    public static boolean isRapidRepeat(EvvitraRewardFragment fragment) {
        long time = System.currentTimeMillis();
        long timeDuration = time - fragment.lastClickTime;
        if (0 <= timeDuration && timeDuration <= 1000) {
            return true;
        }
        fragment.lastClickTime = time;
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (recentAdapter != null) {
            // The section is shown and redrawn only while EvvitraGameUtil.recentChanged is true;
            // the flag is not cleared here.
            if (EvvitraGameUtil.recentChanged) {
                recentLayout.setVisibility(View.VISIBLE);
                recentAdapter.notifyDataSetChanged();
            }

        } else {
            // Reached when bindRewardList has not yet built the adapter; the stored recent list is
            // assumed to be non-null.
            List<EvvitraGameRewardListBean.ListBean.GameBean> list = EvvitraGameUtil.getRecentGames(activity.getApplication());
            if (list.size() > 0) {
                recentLayout.setVisibility(View.VISIBLE);
                recentAdapter = new GameListAdapter(activity, list, GameListAdapter.LayoutType.GAME_GRID_ORIENTATION, false, false);
                // Reuses the horizontal manager created in bindRewardList for this RecyclerView, or
                // creates it when the list has not been bound yet.
                if (linearLayoutManager == null) {
                    linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                }
                recentRecycler.setLayoutManager(linearLayoutManager);
                recentRecycler.setAdapter(recentAdapter);
                recentRecycler.setItemAnimator(new DefaultItemAnimator());
                recentRecycler.setHasFixedSize(true);
                recentRecycler.setNestedScrollingEnabled(false);
                // The recent section may have just appeared, so the next scroll must remeasure
                // contentHeight.
                layoutPending = true;
            } else {
                recentLayout.setVisibility(View.GONE);
            }
        }
        //处理绑定支付宝逻辑
        if (awaitingAlipayBind) {
            GameMissionListV2 user = EvvitraGameUtil.getUserInfo(activity.getApplicationContext());
            // Each early return below also skips the balanceChanged rebind at the end of onResume.
            if (user == null)
                return;
            if (user.getData() == null)
                return;

            if (TextUtils.isEmpty(user.getData().getUser().getUid()))
                return;
            GameApi.getMissionList(user.getData().getUser().getUid(), new EvvitraNetCallBack() {
                @Override
                public void onFail(int failCode, String errorMessage) {
                    AppUtil.log(getLogTag(), "绑定支付宝失败" + errorMessage);
                }

                @Override
                public void onSuccess(Object object) {
                    GameMissionListV2 data = (GameMissionListV2) object;
                    // A response code other than 0 counts as a failed bind and leaves
                    // awaitingAlipayBind true, so the next resume checks again.
                    if (data == null || data.getCode() != 0) {
                        AppUtil.log(getLogTag(), "绑定支付宝失败+++");
                        return;
                    }
                    // An empty Ali id, or the literal text null in any case, means the account is
                    // still unbound.
                    if (data.getData() == null || TextUtils.isEmpty(data.getData().getUser().getAli_id()) || data.getData().getUser().getAli_id().equalsIgnoreCase("null")) {
                        AppUtil.log(getLogTag(), "绑定支付宝失败++");

                        return;
                    }
                    EvvitraGameUtil.saveUserInfo(getHostActivity(EvvitraRewardFragment.this).getApplicationContext(), data);//更新用户信息
                    AppUtil.log(getLogTag(), "绑定支付宝账号成功，可以申请提现");
                    // Rebinds from EvvitraGameUtil.userInfo as it stands after saving, which also
                    // replaces the withdraw listener with one built from the new user.
                    updateUserInfo(EvvitraRewardFragment.this, EvvitraGameUtil.userInfo);
                    // Cleared only after a confirmed bind, so later resumes stop refetching.
                    setAwaitingAlipayBind(EvvitraRewardFragment.this, false);
                }
            });
        }
        // Only logs the cached balance; the rebind decision comes from balanceChanged alone.
        GameMissionListV2 current = EvvitraGameUtil.userInfo;
        if (current != null && current.getData() != null) {
            AppUtil.log(TAG, "isChange，isChange" + balanceChanged + EvvitraGameUtil.userInfo.getData().getUser().getBalance());
        }
        // balanceChanged is not reset here, so every resume rebinds the header while it stays
        // true.
        if (balanceChanged) {
            bindUserInfo(EvvitraGameUtil.userInfo);
        }
    }

    /**
     * Requests the game list for the given vmedia. Success hides the retry layout and hands the
     * parsed bean to bindRewardList; failure shows the retry layout and text and hides the
     * progress bar.
     */
    private void fetchGameList(String vmedia) {
        // Loads the saved user into EvvitraGameUtil before the list request goes out.
        EvvitraGameUtil.loadUserInfo(activity.getApplicationContext());
        // The query carries the vmedia passed in and the vdid from EvvitraGameManager.
        String url = "https://api.gamecenter.example/list?vmedia=" + vmedia + "&vdid=" + EvvitraGameManager.getInstance().getVdid();
        HttpUtils.getInstance().get(url, null, true, new HttpCallBack() {
            @Override
            public void onSuccess(String response, String detail) {
                if (getRetryLayout(EvvitraRewardFragment.this) != null) {
                    getRetryLayout(EvvitraRewardFragment.this).setVisibility(View.GONE);
                }
                AppUtil.log(getLogTag(), "onSuccess:" + response);
                Gson gson = new Gson();
                EvvitraGameRewardListBean rewardListBean = gson.fromJson(response, EvvitraGameRewardListBean.class);
                //绑定游戏列表数据
                bindRewardList(EvvitraRewardFragment.this, rewardListBean);
            }

            @Override
            public void onFail(int failCode, String errorMessage, String detail) {
                AppUtil.log(getLogTag(), "Response fail:" + failCode + "++" + "errorMessage:" + errorMessage);
                if (getRetryLayout(EvvitraRewardFragment.this) != null) {
                    getRetryLayout(EvvitraRewardFragment.this).setVisibility(View.VISIBLE);
                }
                if (getProgressBar(EvvitraRewardFragment.this) != null) {
                    getProgressBar(EvvitraRewardFragment.this).setVisibility(View.GONE);
                }
                if (getRetryText(EvvitraRewardFragment.this) != null) {
                    getRetryText(EvvitraRewardFragment.this).setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Static so the HTTP callback can pass the fragment in. A null bean, list, new section or
     * anything above them returns before any view is touched, leaving the screen as it was.
     */
    public static void bindRewardList(EvvitraRewardFragment fragment, EvvitraGameRewardListBean rewardListBean) {
        if (rewardListBean == null) {
            return;
        }

        EvvitraGameRewardListBean.ListBean list = rewardListBean.getList();
        if (list == null) {
            return;
        }
        if (list.getNewX() == null) {
            return;
        }

        EvvitraGameRewardListBean.ListBean.NewBean newBean = list.getNewX();
        if (newBean == null) {
            return;
        }
        List<EvvitraGameRewardListBean.ListBean.NewBean.ListpageBean> listpageBeanList = newBean.getListpage();
        List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> newpageBeanList = newBean.getNewpage();
        List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> allCategoryBeans = newBean.getAll_category();
        // A new horizontal manager on every bind, kept in the field so onResume can reuse it for
        // recentRecycler.
        fragment.linearLayoutManager = new LinearLayoutManager(fragment.activity);
        fragment.linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //最近玩过
        List<EvvitraGameRewardListBean.ListBean.GameBean> list1 = EvvitraGameUtil.getRecentGames(fragment.activity.getApplication());
        if (list1.size() > 0) {
            fragment.recentLayout.setVisibility(View.VISIBLE);
            fragment.recentAdapter = new GameListAdapter(fragment.activity, list1, GameListAdapter.LayoutType.GAME_GRID_ORIENTATION, false, false);
            fragment.recentRecycler.setLayoutManager(fragment.linearLayoutManager);
            fragment.recentRecycler.setAdapter(fragment.recentAdapter);
            fragment.recentRecycler.setItemAnimator(new DefaultItemAnimator());
            fragment.recentRecycler.setHasFixedSize(true);
            fragment.recentRecycler.setNestedScrollingEnabled(false);
        } else {
            fragment.recentLayout.setVisibility(View.GONE);
        }
        //添加新品尝鲜更多点击监听
        fragment.newMoreText.setOnClickListener(v -> {
            if (newpageBeanList != null && newpageBeanList.size() > 0) {
                Intent intent = new Intent(getHostActivity(fragment), EvvitraGameListActivity.class);
                intent.putExtra("NewBeanNewpage", (Serializable) newpageBeanList);
                fragment.startActivity(intent);
            }
        });
        if (listpageBeanList != null && listpageBeanList.size() > 0) {
            //遍历精品推荐，新品尝鲜列表（不包含最近玩过）
            for (int i = 0; i < listpageBeanList.size(); i++) {
                EvvitraGameRewardListBean.ListBean.NewBean.ListpageBean listpageBean = listpageBeanList.get(i);
                if (listpageBean == null || listpageBean.getList() == null || listpageBean.getList().isEmpty()) {
                    continue;
                }
                String name = listpageBean.getName();
                switch (name) {
                    //精品推荐
                    case "精品推荐":
                        fragment.recommendTitle.setVisibility(View.VISIBLE);
                        fragment.recommendTitle.setText(listpageBean.getName());
                        // Recommended games go in a three-column grid, so nine games fill three
                        // rows.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.activity, 3);
                        fragment.recommendRecycler.setLayoutManager(gridLayoutManager);
                        fragment.recommendRecycler.setAdapter(new GameListAdapter(fragment.activity, listpageBean.getList(), GameListAdapter.LayoutType.GAME_GRID_NINE, true, false));
                        fragment.recommendRecycler.setItemAnimator(new DefaultItemAnimator());
                        fragment.recommendRecycler.setHasFixedSize(true);
                        fragment.recommendRecycler.setNestedScrollingEnabled(false);
                        break;
                    //新品尝鲜
                    case "新品尝鲜":
                        fragment.newMoreText.setVisibility(View.VISIBLE);
                        fragment.newTitle.setVisibility(View.VISIBLE);
                        fragment.newTitle.setText(listpageBean.getName());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.activity);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        fragment.newRecycler.setLayoutManager(linearLayoutManager);
                        fragment.newRecycler.setAdapter(new GameListAdapter(fragment.activity, listpageBean.getList(), GameListAdapter.LayoutType.GAME_GRID_ORIENTATION, false, false));
                        fragment.newRecycler.setItemAnimator(new DefaultItemAnimator());
                        fragment.newRecycler.setHasFixedSize(true);
                        fragment.newRecycler.setNestedScrollingEnabled(false);
                        break;

                }
            }
        }

        //全分类
        if (allCategoryBeans != null && allCategoryBeans.size() > 0 && fragment.isAdded()) {
            // The offscreen limit equals the category count, so with 5 categories all 5 pages stay
            // alive and switching tabs never recreates one.
            fragment.viewPager.setOffscreenPageLimit(allCategoryBeans.size());
            fragment.viewPager.setAdapter(fragment.new CategoryPagerAdapter(allCategoryBeans));
            // Both tab strips follow the same pager, and the shared listener moves it without
            // animation when either strip is tapped.
            fragment.tabLayout.setupWithViewPager(fragment.viewPager);
            fragment.viewPager.setPagePosition(0);
            fragment.topTabLayout.setupWithViewPager(fragment.viewPager);
            fragment.tabLayout.addOnTabSelectedListener(fragment.tabSelectedListener);
            fragment.topTabLayout.addOnTabSelectedListener(fragment.tabSelectedListener);
            fragment.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Each page switch recalculates the pager height for the newly selected page.
                    fragment.updatePagerHeight(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            fragment.scrollView.setScrollListener(new ObservableScrollView.ScrollListener() {
                @Override
                public void onScrollChanged(int position) {
                    // Heights are measured on the first scroll after layoutPending is set, when
                    // the views have been laid out, rather than at bind time.
                    if (isLayoutPending(fragment)) {
                        computeContentHeight(fragment);
                        clearLayoutPending(fragment);
                    }
                    //滑过内容高度后显示顶部悬浮的分类标签
                    if (position >= getContentHeight(fragment)) {
                        getTopTabLayout(fragment).setVisibility(View.VISIBLE);
                        return;
                    }
                    getTopTabLayout(fragment).setVisibility(View.GONE);
                }
            });
        }

        // This runs even when the category block is skipped; if tabLayout has not been laid out
        // yet, its height is 0.
        fragment.viewPager.setOffsetHeight(fragment.tabLayout.getHeight());

    }

    /**
     * Calls the pager's resetHeight, setPagePosition and setOffsetHeight in that order, passing
     * the current tab strip height, then requests layout so the pager is measured again with these
     * values.
     */
    public final void updatePagerHeight(int position) {
        viewPager.resetHeight();

        viewPager.setPagePosition(position);
        viewPager.setOffsetHeight(tabLayout.getHeight());
        viewPager.requestLayout();
    }

    /**
     * Shared by tabLayout and topTabLayout; selecting a tab in either jumps the pager straight to
     * that position with no smooth scroll.
     */
    public TabLayout.BaseOnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            tab.getPosition();
            getViewPager(EvvitraRewardFragment.this).setCurrentItem(tab.getPosition(), false);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            tab.getPosition();
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * One RewardListFragment per category, owned by this fragment's child FragmentManager. It is only
     * constructed with a non-empty list; with a null or empty list, fragments stays null.
     */
    public final class CategoryPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list the pages were built from, read by getPageTitle for tab labels.
         */
        private List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> categories;
        /**
         * Built once in the constructor, one per category in the same order, so positions line up
         * with categories.
         */
        private List<RewardListFragment> fragments;

        public CategoryPagerAdapter(List<EvvitraGameRewardListBean.ListBean.NewBean.AllCategoryBean> dataList) {
            super(EvvitraRewardFragment.this.getChildFragmentManager());
            this.categories = dataList;
            if (dataList != null && dataList.size() > 0) {
                fragments = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    RewardListFragment rewardListFragment = RewardListFragment.newInstance(dataList.get(i).getList(), true, false);
                    fragments.add(rewardListFragment);
                }
            }

        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no fragment stored
            // for the position, so the prebuilt instance is handed over the first time.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats every
            // page as removed and instantiates it again.
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // A null category gets an empty tab label instead of a name.
            if (categories.get(position) == null) {
                return "";
            }
            return this.categories.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }
    }

    /**
     * Binds the withdraw button to one fetched user. The cash-out screen opens when the Ali id is
     * non-empty and not the text null, or when the uid is empty. Otherwise a dialog asks the user
     * to bind Alipay first. For example, Ali id "null" with uid "123" shows the dialog, while an
     * empty Ali id with an empty uid opens the cash screen.
     */
    public static void setCashClickListener(EvvitraRewardFragment fragment, GameMissionListV2 result) {

        fragment.getCashButton.setOnClickListener(view -> {
            // Taps within a second of the last accepted one are dropped, so a double tap cannot
            // launch two screens or dialogs.
            if (isRapidRepeat(fragment)) {
                return;
            }
            if ((!TextUtils.isEmpty(result.getData().getUser().getAli_id()) && !result.getData().getUser().getAli_id().equalsIgnoreCase("NULL") && !result.getData().getUser().getAli_id().equalsIgnoreCase("null")) || TextUtils.isEmpty(result.getData().getUser().getUid())) {
                fragment.startActivity(new Intent(getHostActivity(fragment), EvvitraGetCashActivity.class).putExtra("game_uid", result.getData().getUser().getUid()).putExtra("game_coin", result.getData().getUser().getBalance()));
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getHostActivity(fragment));
                dialog.setTitle("提现");
                dialog.setMessage("提现申请，请您先绑定支付宝账号！");
                dialog.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the bind screen starts, so onResume on return
                        // refetches the user.
                        setAwaitingAlipayBind(fragment, true);
                        fragment.startActivity(new Intent(getHostActivity(fragment), EvvitraUserCashActivity.class).putExtra("game_uid", result.getData().getUser().getUid()));
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling clears the flag so onResume skips the refetch.
                        setAwaitingAlipayBind(fragment, false);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Rebinds the header from a given user: name, coins, the cash estimate and a withdraw listener
     * with the same rules as setCashClickListener. The avatar is not reloaded, and a null result
     * or data changes nothing.
     */
    private void bindUserInfo(GameMissionListV2 result) {

        if (result != null && result.getData() != null) {
            GameMissionListV2.DataBean.UserBean user = result.getData().getUser();
            userNameText.setText("" + user.getUser_name());
            // An empty listener makes the header clickable so it consumes taps without acting on
            // them.
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            int balance = user.getBalance();
            goldText.setText((balance > 0 ? balance : 0) + "金币");
            // cashText is made visible here, while the fetch in onCreateView only sets its text.
            cashText.setVisibility(View.VISIBLE);
            cashText.setText("约" + String.format("%.2f", (balance > 0 ? (balance * 0.01 * 100 / 10000) : 0)) + "元");
            // This listener captures the user object passed in, so it replaces any listener bound
            // to an older response.
            getCashButton.setOnClickListener(view -> {
                if (isRapidRepeat(EvvitraRewardFragment.this)) {
                    return;
                }
                if ((!TextUtils.isEmpty(user.getAli_id()) && !user.getAli_id().equalsIgnoreCase("NULL") && !user.getAli_id().equalsIgnoreCase("null")) || TextUtils.isEmpty(user.getUid())) {
                    EvvitraRewardFragment.this.startActivity(new Intent(getHostActivity(EvvitraRewardFragment.this), EvvitraGetCashActivity.class).putExtra("game_uid", user.getUid()).putExtra("game_coin", user.getBalance()));
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getHostActivity(EvvitraRewardFragment.this));
                    dialog.setTitle("提现");
                    dialog.setMessage("提现申请，请您先绑定支付宝账号！");
                    dialog.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setAwaitingAlipayBind(EvvitraRewardFragment.this, true);
                            EvvitraRewardFragment.this.startActivity(new Intent(getHostActivity(EvvitraRewardFragment.this), EvvitraUserCashActivity.class).putExtra("game_uid", user.getUid()));
                        }
                    });
                    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setAwaitingAlipayBind(EvvitraRewardFragment.this, false);
                        }
                    });
                    dialog.show();
                }
            });
        }
    }


    /**
     * Returns the activity captured in onCreateView, not getActivity(), so it stays non-null after
     * detach and is null before onCreateView.
     */
    public static FragmentActivity getHostActivity(EvvitraRewardFragment fragment) {
        return fragment.activity;
    }

    public static TextView getUserNameView(EvvitraRewardFragment fragment) {
        return fragment.userNameText;
    }

    public static TextView getGoldView(EvvitraRewardFragment fragment) {
        return fragment.goldText;
    }

    public static TextView getCashView(EvvitraRewardFragment fragment) {
        return fragment.cashText;
    }

    public static ImageView getAvatarView(EvvitraRewardFragment fragment) {
        return fragment.userAvatar;
    }

    public static ProgressBar getProgressBar(EvvitraRewardFragment fragment) {
        return fragment.progressBar;
    }

    public static TextView getRetryText(EvvitraRewardFragment fragment) {
        return fragment.retryText;
    }

    public static String getVmedia(EvvitraRewardFragment fragment) {
        return fragment.vmedia;
    }

    public static LinearLayout getRetryLayout(EvvitraRewardFragment fragment) {
        return fragment.retryLayout;
    }

    public static boolean isLayoutPending(EvvitraRewardFragment fragment) {
        return fragment.layoutPending;
    }

    /**
     * Sums the header, recent section, recommend title and grid, more layout, new list, status bar
     * height and the header's bottom margin. For example, 300+400+60+900+80+350+75+20 gives 2185.
     * The header's layout params must be MarginLayoutParams or the cast fails.
     */
    public static int computeContentHeight(EvvitraRewardFragment fragment) {
        int height = fragment.loginLayout.getHeight();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment.loginLayout.getLayoutParams();
        height = height + fragment.recentLayout.getHeight() + fragment.recommendTitle.getHeight() + fragment.recommendRecycler.getHeight() + fragment.moreLayout.getHeight() + fragment.newRecycler.getHeight() + ScreenUtils2.getStatusBarHeight(fragment.getActivity()) + layoutParams.bottomMargin;
        fragment.contentHeight = height;
        return fragment.contentHeight;
    }

    /**
     * Always returns false, the value just stored.
     */
    public static boolean clearLayoutPending(EvvitraRewardFragment fragment) {
        fragment.layoutPending = false;
        return fragment.layoutPending;
    }

    public static int getContentHeight(EvvitraRewardFragment fragment) {
        return fragment.contentHeight;
    }

    public static TabLayout getTopTabLayout(EvvitraRewardFragment fragment) {
        return fragment.topTabLayout;
    }

    public static EvvitraViewPager getViewPager(EvvitraRewardFragment fragment) {
        return fragment.viewPager;
    }

    /**
     * Gives anonymous callbacks the class log tag.
     */
    public static String getLogTag() {
        return TAG;
    }


    /**
     * Lets a static callback run the instance method bindUserInfo.
     */
    public static void updateUserInfo(EvvitraRewardFragment fragment, GameMissionListV2 data) {
        fragment.bindUserInfo(data);
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setAwaitingAlipayBind(EvvitraRewardFragment fragment, boolean awaitingAlipayBind) {
        fragment.awaitingAlipayBind = awaitingAlipayBind;
        return fragment.awaitingAlipayBind;
    }

    /**
     * Lets the retry lambda call the private fetchGameList.
     */
    public static void requestGameList(EvvitraRewardFragment fragment, String vmedia) {
        fragment.fetchGameList(vmedia);
    }

}
