/*
 * Shows a list of games, passed in through newInstance arguments, as a vertical list using
 * GameListAdapter in list layout. onCreateView inflates the list, retry and progress views and
 * immediately calls loadGames, which reads the games and exposure flag back from the arguments and
 * builds an adapter when the list is non-empty. onActivityCreated then calls loadGames again when
 * autoLoad is false, or loadWhenVisible otherwise, which only resets the created and visible flags
 * once both are set. A click-URL template from setUrlTemplate reaches the adapter only when
 * showGames runs.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class RewardListFragment extends Fragment {

    private static final String TAG = RewardListFragment.class.getName();

    private RecyclerView recyclerView;
    /**
     * 错误显示重试
     */
    private LinearLayout retryLayout;

    /**
     * 加载进度
     */
    private ProgressBar progressBar;

    /**
     * 显示重试按钮
     */
    private TextView retryButton;


    private String urlTemplate;
    /**
     * Set in onCreateView; cleared together with visible in loadWhenVisible.
     */
    private boolean created;
    /**
     * Mirrors the user-visible hint from setUserVisibleHint.
     */
    private boolean visible;
    /**
     * 是否设置自动加载
     */
    private boolean autoLoad = true;
    /**
     * Filled from the arguments on each loadGames call.
     */
    private List<EvvitraGameRewardListBean.ListBean.GameBean>  games;
    /**
     * 是否需要记录曝光
     */
    private boolean newExposure = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //do LazyLoad
        if (autoLoad) {
            loadWhenVisible();
        } else {
            // onCreateView has already called loadGames, so this builds and sets a second adapter
            // from the same arguments.
            loadGames();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        created = true;
        View view = inflater.inflate(R.layout.evvitra_fragment_reward_list, null);
        recyclerView = view.findViewById(R.id.rv_reward_list);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        retryButton = view.findViewById(R.id.evvitra_click_retry);
        // The retry handler shows progress, hides the retry button, reloads from the arguments,
        // then hides progress; loadGames is synchronous, so progress is hidden right after.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示进度
                if (progressBar != null)
                    progressBar.setVisibility(View.VISIBLE);

                if (retryButton != null)
                    retryButton.setVisibility(View.GONE);

                loadGames();
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });

        // First population at view creation; needs the arguments bundle from newInstance.
        loadGames();

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just stored by the super call.
        if (getUserVisibleHint()) {
            visible = true;
            loadWhenVisible();
        } else {
            visible = false;
        }
    }

    /**
     * The list is stored as Serializable, so it must be a serializable List implementation or the
     * cast throws. needFeed goes into a plain field, not the arguments, so a recreated fragment
     * falls back to autoLoad true.
     */
    public static RewardListFragment newInstance(List<EvvitraGameRewardListBean.ListBean.GameBean>  games, boolean needFeed, boolean isNew) {
        RewardListFragment fragment = new RewardListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("evvitra_mediaString", (Serializable) games);
        bundle.putBoolean("evvitra_New_Exposure", isNew);
        fragment.autoLoad = needFeed;
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadGames() {
        Bundle arguments = getArguments();
        // Without arguments (fragment not made by newInstance), getArguments returns null and this
        // call throws.
        this.games = (List<EvvitraGameRewardListBean.ListBean.GameBean>) arguments.getSerializable("evvitra_mediaString");
        this.newExposure = arguments.getBoolean("evvitra_New_Exposure");
        AppUtil.log(TAG, "initLoad:");
        // A null or empty list leaves the RecyclerView without an adapter.
        if(games != null && games.size()>0){
            showGames(games);
        }
    }


    private void loadWhenVisible() {
        // Both flags must be set; resetting them means the branch runs once per create-and-visible
        // pair.
        if (created && visible) {
            created = false;
            visible = false;
        }
    }

    private void showGames(List<EvvitraGameRewardListBean.ListBean.GameBean> games) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置recyclerview的方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //给recycler view设置layout manager
        recyclerView.setLayoutManager(layoutManager);

        // gridExposure is false because the list layout only uses the newExposure report.
        GameListAdapter gameListAdapter = new GameListAdapter(getActivity(), games, GameListAdapter.LayoutType.GAME_LIST, false, newExposure);
        //设置自定义的点击跳转
        if (!TextUtils.isEmpty(urlTemplate)) {
            // An empty or null template leaves the adapter using each game's own click URL.
            gameListAdapter.setClickUrl(urlTemplate);
        }

        recyclerView.setAdapter(gameListAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // With nested scrolling off, an enclosing scrolling parent handles the scroll gestures.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Takes effect only for adapters built after this call; an adapter already set keeps its
     * earlier template.
     */
    public final void setUrlTemplate(String urlTemplate) {
        this.urlTemplate = urlTemplate;
    }
}
