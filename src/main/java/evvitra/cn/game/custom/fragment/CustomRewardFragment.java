/*
 * Hosts the custom reward page. onCreateView looks up its views and requests the game list for the
 * vmedia argument, and the reply either shows a retry panel or binds the list to a RecyclerView
 * through RewardCustomAdapter. An entry whose type equals TypeConstants.topPullType fills a top
 * pull panel, which is shown at most once per calendar day as tracked through SpUtil. The panel's
 * images, action button, back button and finish layout are served by the small listener and target
 * classes in this package, which reach private state through the static accessors. A single static
 * instance comes from newInstance and is returned by getInstance, and other code can register
 * result and resume listeners.
 */
package evvitra.cn.game.custom.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import evvitra.cn.base.network.HttpUtils;
import evvitra.cn.base.network.util.HttpCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.custom.adapter.RewardCustomAdapter;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.listener.ActivityResultListener;
import evvitra.cn.game.custom.listener.ResumeListener;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.ui.BottomToTopFinishLayout;
import evvitra.cn.game.utils.SpUtil;
import evvitra.cn.game.utils.EvvitraGameUtil;

public class CustomRewardFragment extends Fragment {
    public static boolean isEnabled = false;
    private static final String TAG = CustomRewardFragment.class.getName();
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private RewardCustomAdapter adapter;
    private ActivityResultListener resultListener;

    private LinearLayout pullLayout;
    private TextView actionButton;
    private ImageView backImage;
    private BottomToTopFinishLayout finishLayout;
    private EvvitraRoundRectImageView bigImage, smallImage;
    private TextView nameText, titleText, detailText;
    private RewardCustomBean.ListBean rewardItem;
    private ProgressBar progressBar;
    private TextView retryText;
    private LinearLayout retryLayout;
    private String vmedia;
    /**
     * Single shared fragment: newInstance fills it on the first call and getInstance returns it,
     * null until then; it is also the fragment the adapter receives.
     */
    private static evvitra.cn.game.custom.fragment.CustomRewardFragment instance;
    private ResumeListener resumeListener;
    public static String getLogTag() {
        return TAG;
    }

    // Accessors used by the listener classes in this package
    public static ProgressBar getProgressBar(CustomRewardFragment fragment) {
        return fragment.progressBar;
    }

    public static TextView getRetryText(CustomRewardFragment fragment) {
        return fragment.retryText;
    }

    public static String getVmedia(CustomRewardFragment fragment) {
        return fragment.vmedia;
    }

    public static LinearLayout getPullLayout(CustomRewardFragment fragment) {
        return fragment.pullLayout;
    }

    public static EvvitraRoundRectImageView getBigImage(CustomRewardFragment fragment) {
        return fragment.bigImage;
    }

    public static EvvitraRoundRectImageView getSmallImage(CustomRewardFragment fragment) {
        return fragment.smallImage;
    }

    public static RewardCustomBean.ListBean getRewardItem(CustomRewardFragment fragment) {
        return fragment.rewardItem;
    }

    /**
     * Package entry point so RetryClickListener can restart the private request on a given
     * fragment.
     */
    public static void loadGameList(CustomRewardFragment fragment, String vmedia) {
        fragment.loadGameList(vmedia);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evvitra_reward_custom, container, false);
        retryLayout = view.findViewById(R.id.evvitra_retry);
        retryText = view.findViewById(R.id.evvitra_click_retry);
        progressBar = view.findViewById(R.id.evvitra_progressbar);
        recyclerView = view.findViewById(R.id.rv_custom_game);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        bigImage = view.findViewById(R.id.evvitra_game_big_image);
        smallImage = view.findViewById(R.id.evvitra_game_small_image);
        nameText = view.findViewById(R.id.tv_name);
        titleText = view.findViewById(R.id.evvitra_title);
        detailText = view.findViewById(R.id.tv_detail);
        actionButton = view.findViewById(R.id.tv_action);
        finishLayout = view.findViewById(R.id.finish_back);
        backImage = view.findViewById(R.id.back);
        pullLayout = view.findViewById(R.id.evvitra_pull_linear);
        // The load starts only after every view is looked up, because the callbacks write to
        // retryLayout, pullLayout and recyclerView. vmedia comes from the arguments, which a
        // fragment recreated by the system keeps.
        vmedia = getArguments().getString("vmedia");
        loadGameList(vmedia);
        // Retry is wired after the request starts; onFail reveals the retry text that this
        // listener reacts to.
        retryText.setOnClickListener(new RetryClickListener(this));
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtil.log(TAG, "onActivityResultrequestCode=" + requestCode + "+++resultCode:" + resultCode);
        // Only request code 1000 together with result code 1001 forwards the returned intent to
        // resultListener; any other pair is only logged.
        if (requestCode == 1000 && resultCode == 1001) {
            if (resultListener != null) {
                resultListener.onResult(data);
            }
        }
    }

    public static evvitra.cn.game.custom.fragment.CustomRewardFragment getInstance() {
        return instance;
    }

    /**
     * Creates the fragment only on the first call and stores vmedia in its arguments; later calls
     * return that same fragment and ignore their argument, so newInstance("a") followed by
     * newInstance("b") yields a fragment whose vmedia is still "a".
     */
    public static evvitra.cn.game.custom.fragment.CustomRewardFragment newInstance(String vmedia) {
        if (instance == null) {
            instance = new evvitra.cn.game.custom.fragment.CustomRewardFragment();
            Bundle args = new Bundle();
            args.putString("vmedia", vmedia);
            instance.setArguments(args);
            AppUtil.log(TAG, "initFragment vmedia:" + vmedia);
        }
        return instance;
    }

    private void loadGameList(String vmedia) {
        // Asks for page 1 of the custom list, with vmedia and the vdid from EvvitraGameManager
        // concatenated into the query as given.
        String stringUrl = "https://api.games.example/list?vmedia=" + vmedia + "&vdid=" + EvvitraGameManager.getInstance().getVdid() + "&custom_page=1";

        HttpUtils.getInstance().get(stringUrl, null, true, new HttpCallBack() {
            @Override
            public void onFail(int errorCode, String errorMessage, String stringUrl) {
                AppUtil.log(TAG, "Response fail:" + errorCode + "++errorMessage:" + errorMessage);
                // Failure swaps the loading state for the retry state: the retry panel and retry
                // text become visible and the progress bar is hidden, each only if its view is
                // non-null.
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (retryText != null) {
                    retryText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(String s, String stringUrl) {
                // A reply that arrives after the fragment is detached has no activity to bind to.
                if (!isAdded()) {
                    return;
                }
                if (retryLayout != null) {
                    retryLayout.setVisibility(View.GONE);
                }
                AppUtil.log(TAG, "onSuccess:" + s);
                AppUtil.log(TAG, "stringUrl:" + stringUrl);
                // Gson returns null for an empty body, and a reply without a list also stops here,
                // which leaves the retry panel hidden and sets no adapter.
                RewardCustomBean gameRewardListBean = new Gson().fromJson(s, RewardCustomBean.class);
                if (gameRewardListBean == null) {
                    return;
                }
                if (gameRewardListBean.getList() == null) {
                    AppUtil.log(TAG, "onSuccess:List=" + gameRewardListBean.getList());
                    return;
                }
                // Each entry of the top pull type is handled in turn, so rewardItem ends as the
                // last such entry; because today's date is saved inside the loop, a second such
                // entry in the same reply finds the date already stored and sets the panel to
                // GONE.
                for (int i = 0; i < gameRewardListBean.getList().size(); i++) {
                    if (TypeConstants.topPullType.equals(gameRewardListBean.getList().get(i).getType())) {
                        rewardItem = gameRewardListBean.getList().get(i);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String data = simpleDateFormat.format(new Date());
                        //第一次进来，本地没有日期，先保存日期，然后展示top_pull视图
                        SpUtil spUtil = new SpUtil(getActivity(),"time");
                        // The panel shows when the stored date differs from today's yyyy-MM-dd
                        // string. For example, if yesterday's date is stored, or none is stored on
                        // a first run, the panel is shown and populateViews fills it; a later
                        // reply on the same day finds a match and hides it.
                        if (!data.equals(spUtil.getString("time",""))) {
                            pullLayout.setVisibility(View.VISIBLE);
                            populateViews();
                        } else {
                            pullLayout.setVisibility(View.GONE);
                        }
                        spUtil.putString("time", data);
                    }
                }
                // The adapter receives the whole list, top pull entries included, the activity for
                // two arguments, the child fragment manager and the static instance; the
                // RecyclerView is configured only here, after a successful reply.
                adapter = new RewardCustomAdapter(gameRewardListBean.getList(),
                        getActivity(), getActivity(), getChildFragmentManager(), instance);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
            }
        });
    }

    private void populateViews() {

        if (rewardItem != null) {
            //顶部浮标布局赋值
            if (rewardItem.getSetting() != null) {
                if (rewardItem.getSetting().getButton() != null) {
                    actionButton.setText(rewardItem.getSetting().getButton().getText());
                    if (!TextUtils.isEmpty(rewardItem.getSetting().getButton().getBg_color())) {
                        // Colours arrive without the leading "#", so one is prefixed: "FF6600"
                        // becomes "#FF6600". Color.parseColor throws IllegalArgumentException on a
                        // string it cannot parse.
                        int bgColor = Color.parseColor("#" + rewardItem.getSetting().getButton().getBg_color());
                        // mutate() gives this button its own drawable state, so setting the colour
                        // does not change other views that use the same drawable resource.
                        GradientDrawable gradientDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.evvitra_game_open_back).mutate();
                        gradientDrawable.setColor(bgColor);
                        actionButton.setBackground(gradientDrawable);
                    }
                }
                if (rewardItem.getSetting().getGame() != null) {
                    nameText.setText(rewardItem.getSetting().getGame().getTitle());
                    detailText.setText(rewardItem.getSetting().getGame().getDesc());
                    //返回bitmap
                    Glide.with(this).asBitmap().load(rewardItem.getSetting().getGame().getImg()).into(new BigImageTarget(this));
                    Glide.with(this).asBitmap().load(rewardItem.getSetting().getGame().getIcon()).into(new SmallImageTarget(this));
                    // The action button is wired only when game data exists, because
                    // GameClickListener reads the game's id, title and orientation.
                    actionButton.setOnClickListener(new GameClickListener(this));
                }
                // The finish layout and the back image both only hide the pull panel; they are
                // attached only when a setting block is present.
                finishLayout.setOnFinishListener(new FinishListener(this));
                backImage.setOnClickListener(new CloseClickListener(this));
                // The title colour is applied only when one is given, with the same "#" prefix;
                // the title text is set either way.
                if (!TextUtils.isEmpty(rewardItem.getSetting().getTitle().getColor())) {
                    int titleColor = Color.parseColor("#" + rewardItem.getSetting().getTitle().getColor());
                    titleText.setTextColor(titleColor);
                }
                titleText.setText(rewardItem.getSetting().getTitle().getText());
            }
        }
    }

    public void setResumeListener(ResumeListener resumeListener) {
        this.resumeListener = resumeListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeListener fires only after the list has been bound and EvvitraGameUtil.needRefresh is
        // set.
        if (adapter != null && EvvitraGameUtil.needRefresh) {
            if (resumeListener != null) {
                resumeListener.onResume();
            }
        }
        // resultListener is called with null on every resume, separately from onActivityResult,
        // which passes the returned intent for the 1000/1001 pair, so a listener gets null data
        // here.
        if (resultListener != null) {
            resultListener.onResult(null);
        }
    }

    /**
     * The registered listener receives both the onActivityResult data and the null call from
     * onResume; calling this again replaces the previous listener.
     */
    public void setResultListener(ActivityResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
