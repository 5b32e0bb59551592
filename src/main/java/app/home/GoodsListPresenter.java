/*
 * Drives a paged goods list screen with a rotating text banner, using data-bound visibility
 * fields, a RecyclerView adapter and a swipe-refresh layout. The constructor sets up the banner's
 * view factory and then calls initViews, which creates the visibility fields, adds an ad header
 * and wires the scroll and pull-to-refresh listeners. refresh requests goods page 1 and the order
 * log banner texts together. Scrolling to the last item while canLoadMore is set requests pageNo +
 * 1. Both requests subscribe on the io scheduler, deliver on the main thread and are kept in one
 * CompositeDisposable. Each success path checks both goods and banners, so the banner starts once
 * both are present, whichever arrives first.
 */
package app.home;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GoodEntity;
import com.dorletor.vlwalk.model.entity.GoodListEntity;
import com.dorletor.vlwalk.model.entity.OrderLogEntity;
import com.dorletor.vlwalk.view.components.CustomImageView;

import app.adapter.GoodsAdapter;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityWelfareBinding;
import app.home.nav.PageActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class GoodsListPresenter {
    public PageActions view;
    public ActivityWelfareBinding binding;
    public GoodsAdapter adapter;
    /**
     * Items collected across loaded pages; stays null until a page first succeeds, which is how
     * the failure callbacks tell a first load from a later one.
     */
    public ArrayList<GoodEntity> goods;
    public GoodListEntity goodList;
    public ObservableField<Integer> loadingVisibility;
    public ObservableField<Integer> emptyVisibility;
    public ObservableField<Integer> listVisibility;
    public ObservableField<Integer> moreVisibility;
    /**
     * Number of the last page merged into goods; 0 until a page succeeds, and scroll-triggered
     * loads ask for pageNo + 1.
     */
    public int pageNo = 0;
    /**
     * Recomputed from the total page count after each successful page; gates scroll-triggered
     * loading only, not refresh.
     */
    public boolean canLoadMore = false;
    /**
     * Created lazily by whichever load method runs first, so both request types share it.
     */
    public CompositeDisposable disposables;
    public Context context;
    public CustomImageView adImage = null;
    public ArrayList<String> banners;
    public Timer bannerTimer;
    public TimerTask bannerTask;
    /**
     * Tick counter into banners, taken modulo its size; reset to 0 whenever a new task is built.
     */
    public int bannerIndex;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter; the timer thread uses it for view updates.
     */
    public Handler uiHandler;

    public GoodsListPresenter(PageActions view, Context context, ActivityWelfareBinding binding, GoodsAdapter adapter) {
        this.context = context;
        this.view = view;
        this.binding = binding;
        binding.bannerSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(context);
                t.setTextSize(12);
                t.setSingleLine();
                t.setLines(1);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setTextColor(context.getResources().getColor(R.color.ui_color));
                t.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                t.setLayoutParams(lp);
                return t;
            }
        });
        this.adapter = adapter;
        uiHandler = new Handler();
        // initViews uses adapter and context, so it must run after both are assigned.
        initViews();
    }

    /**
     * Delegates to the page's back action.
     */
    public void onBackClick(View view) {
        this.view.back();
    }

    /**
     * Returns the largest entry, since a staggered grid reports one last visible position per
     * span; e.g. {7, 9, 8} gives 9. The array needs at least one element, as lastPositions[0] is
     * read first.
     */
    public final int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Requests one page of 10 items; page number and size go into the key-sorted TreeMap passed to
     * RequestSigner.sign and are passed again as call arguments, so both places must stay in step.
     */
    public final void loadGoodsPage(int requestPage) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page_no", "" +  requestPage);
        params.put("page_size", "10");
        Observable<BaseEntity<GoodListEntity>> api = ApiManager.getNApi().getGoodsList(requestPage, 10, RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GoodListEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<GoodListEntity> goodsQueryResultEntityBaseEntity) {
                        // A later page that no longer follows the last loaded page is stale or a
                        // repeat, so it is dropped instead of being appended.
                        if (requestPage > 1 && requestPage != pageNo + 1) {
                            // For example, with pageNo 2 a response for page 3 is applied, while a
                            // late response for page 2 or page 4 returns here; page 1 always
                            // passes.
                            return;
                        }
                        goodList = goodsQueryResultEntityBaseEntity.getData();
                        // Page 1 replaces the whole list, so a refresh discards earlier pages;
                        // later pages append.
                        if (requestPage == 1) {
                            goods = goodList.getItems();
                        } else {
                            goods.addAll(goodList.getItems());
                        }
                        adapter.setData(goods);
                        // pageNo advances only after the data is applied, since the stale-page
                        // check above compares against it.
                        pageNo = requestPage;
                        // E.g. with 3 total pages, loading stops after page 3 and stays on after
                        // page 2.
                        if (goodList.getTotalPages() <= pageNo) {
                            canLoadMore = false;
                        } else {
                            canLoadMore = true;
                        }
                        binding.refreshLayout.setRefreshing(false);
                        loadingVisibility.set(View.GONE);
                        // An empty result shows the empty state and hides and stops the banner;
                        // otherwise the banner restarts only if order log texts have already
                        // arrived.
                        if (goods.size() == 0) {
                            emptyVisibility.set(View.VISIBLE);
                            view.initPage();
                            binding.bannerSwitcher.setVisibility(View.INVISIBLE);
                            stopBannerTimer();
                        } else {
                            emptyVisibility.set(View.GONE);
                            if (banners != null && banners.size() > 0) {
                                binding.bannerSwitcher.setVisibility(View.VISIBLE);
                                // Stopping first clears the old timer and task, so
                                // startBannerTimer builds a new one and rotation starts again from
                                // the first text.
                                stopBannerTimer();
                                startBannerTimer();
                                view.hidePage();
                            }
                        }
                        moreVisibility.set(View.GONE);
                        listVisibility.set(View.VISIBLE);

                        // The rebate icon shows only when its URL is non-null and non-empty and
                        // its status flag is true; a click hands the rebate URL and title to the
                        // page.
                        if (goodList.getExchangeRebateIconUrl() != null && goodList.getExchangeRebateStatus() && !goodList.getExchangeRebateIconUrl().equals("")) {
                            Glide.with(context).load(goodList.getExchangeRebateIconUrl()).into(adImage);
                            adImage.setVisibility(View.VISIBLE);
                            adImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GoodsListPresenter.this.view.updatePage(goodList.getExchangeRebateUrl(), goodList.getExchangeRebateTitle());
                                }
                            });
                        } else {
                            adImage.setVisibility(View.GONE);
                        }
                    }

                    // Every failure callback here stops the spinner and loading indicator; only
                    // when no page has ever loaded do they switch to the more state and hide the
                    // list and ad, so a failed later page leaves the current list visible.
                    @Override
                    public void onOldUser() {
                        binding.refreshLayout.setRefreshing(false);
                        loadingVisibility.set(View.GONE);
                        if (goods == null) {
                            emptyVisibility.set(View.GONE);
                            moreVisibility.set(View.VISIBLE);
                            listVisibility.set(View.INVISIBLE);
                            adImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDelUser() {
                        binding.refreshLayout.setRefreshing(false);
                        loadingVisibility.set(View.GONE);
                        if (goods == null) {
                            emptyVisibility.set(View.GONE);
                            moreVisibility.set(View.VISIBLE);
                            listVisibility.set(View.INVISIBLE);
                            adImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDoubleLogin() {
                        binding.refreshLayout.setRefreshing(false);
                        loadingVisibility.set(View.GONE);
                        if (goods == null) {
                            emptyVisibility.set(View.GONE);
                            moreVisibility.set(View.VISIBLE);
                            listVisibility.set(View.INVISIBLE);
                            adImage.setVisibility(View.GONE);
                        }
                        // Of the failure callbacks here, only the double-login case also notifies
                        // the page through onPageDone.
                        view.onPageDone();
                    }

                    @Override
                    public void onError(String message, int code) {
                        binding.refreshLayout.setRefreshing(false);
                        loadingVisibility.set(View.GONE);
                        if (goods == null) {
                            emptyVisibility.set(View.GONE);
                            moreVisibility.set(View.VISIBLE);
                            listVisibility.set(View.INVISIBLE);
                            adImage.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onErrorToken() {
                        binding.refreshLayout.setRefreshing(false);
                        loadingVisibility.set(View.GONE);
                        if (goods == null) {
                            emptyVisibility.set(View.GONE);
                            moreVisibility.set(View.VISIBLE);
                            listVisibility.set(View.INVISIBLE);
                            adImage.setVisibility(View.GONE);
                        }
                    }
                }));


    }

    /**
     * Must run before any load, because every result callback writes to these fields and to
     * adImage; initially the list slot is invisible and all indicators are gone.
     */
    public final void initViews() {
        loadingVisibility = new ObservableField<>();
        emptyVisibility = new ObservableField<>();
        moreVisibility = new ObservableField<>();
        listVisibility = new ObservableField<>();
        loadingVisibility.set(View.GONE);
        emptyVisibility.set(View.GONE);
        listVisibility.set(View.INVISIBLE);
        moreVisibility.set(View.GONE);
        // The ad header is inflated without a parent and handed to the adapter; adImage starts
        // hidden until a page reports a rebate icon.
        View header = LayoutInflater.from(context)
                .inflate(R.layout.layout_ad_info, null);
        adImage = header.findViewById(R.id.ad_item);
        adapter.addHeaderView(header);
        adImage.setVisibility(View.GONE);

        binding.goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checks the last visible position only when scrolling comes to rest;
                // lastVisibleItem stays -1 for any other layout manager type.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItem = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastVisibleItem = findMax(lastPositions);
                    }
                    // Load the next page once the last item is shown
                    if (lastVisibleItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // The count comes from the layout manager, so with 11 items the last
                        // visible position must be 10. canLoadMore stays true until the response
                        // arrives, so repeated idle states can request the same page again; the
                        // stale-page check in the success path drops the repeats.
                        if (canLoadMore) {
                            loadGoodsPage(pageNo + 1);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Pull-to-refresh cycles through four colors and runs refresh as a gesture.
        binding.refreshLayout.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2, R.color.yellow_70, R.color.refresh_color_3);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
    }

    /**
     * Fetches the banner texts with an empty signed parameter map; banners is replaced on every
     * success.
     */
    public final void loadOrderLogs() {
        TreeMap<String, String> params = new TreeMap<>();
        Observable<BaseEntity<OrderLogEntity>> api = ApiManager.getNApi().getOrderLogs(RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(api.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<OrderLogEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<OrderLogEntity> orderLogEntityBaseEntity) {
                        OrderLogEntity orderLogEntity = orderLogEntityBaseEntity.getData();
                        banners = orderLogEntity.getItems();

                        // The banner runs only while goods has items, matching the check in the
                        // goods success path, so the order in which the two responses arrive does
                        // not matter.
                        if (goods == null || goods.size() == 0) {
                            binding.bannerSwitcher.setVisibility(View.INVISIBLE);
                            stopBannerTimer();
                        } else {
                            binding.bannerSwitcher.setVisibility(View.VISIBLE);
                            stopBannerTimer();
                            startBannerTimer();
                        }
                    }

                    @Override
                    public void onOldUser() {

                    }

                    @Override
                    public void onDelUser() {

                    }

                    @Override
                    public void onDoubleLogin() {
                        // Failures are otherwise ignored here; only double login notifies the
                        // page.
                        view.onPageDone();
                    }

                    @Override
                    public void onError(String message, int code) {
                    }

                    @Override
                    public void onErrorToken() {
                    }
                }));
    }

    /**
     * Shows the page, shows the swipe spinner only for gestures and the loading indicator only
     * before the first page, then starts both requests without waiting for either.
     */
    public void refresh(boolean isGesture) {
        view.showPage();
        if (isGesture) {
            binding.refreshLayout.setRefreshing(true);
        }
        if (goods == null) {
            loadingVisibility.set(View.VISIBLE);
        }
        if (goods == null || goods.size() == 0) {
            binding.bannerSwitcher.setVisibility(View.INVISIBLE);
        }
        loadGoodsPage(1);
        loadOrderLogs();
    }

    /**
     * Passes true so a button press also shows the swipe spinner.
     */
    public void onRefreshClick(View view) {
        refresh(true);
    }

    // Rotates the banner text every 3 seconds
    public void startBannerTimer() {
        // A task is built only when none exists and there are texts to show; an existing task is
        // reused. A TimerTask can be scheduled only once, which is why stopBannerTimer clears it
        // and callers stop before starting.
        if (bannerTask == null && (banners != null && banners.size() > 0 && binding != null)) {
            bannerIndex = 0;
            bannerTask = new TimerTask() {
                private void showNextBanner() {
                    // With 3 texts the ticks show indexes 0, 1, 2, 0 and so on; banners is read on
                    // each tick, so a replaced list is used from the next tick.
                    binding.bannerSwitcher.setText(banners.get(bannerIndex++ % banners.size()));
                }

                @Override
                public void run() {
                    // run executes on the Timer's own thread, so the text change is posted to
                    // uiHandler.
                    uiHandler.post(() -> showNextBanner());
                }
            };
        }
        if (bannerTask != null) {
            // A timer is created only when none exists, so a second start without a stop schedules
            // nothing; the first tick fires at once, with delay 0.
            if (bannerTimer == null) {
                bannerTimer = new Timer();
                bannerTimer.schedule(bannerTask, 0, 3000);
            }
        }
    }

    /**
     * Cancels and clears both the timer and the task, so the next start builds fresh ones; does
     * nothing when both are already null.
     */
    public void stopBannerTimer() {
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        if (bannerTask != null) {
            bannerTask.cancel();
            bannerTask = null;
        }
    }

}
