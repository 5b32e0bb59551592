package app.walk.core.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import java.util.TreeMap;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityThreeMaoBinding;
import app.home.nav.ActivityActions;
import app.home.observer.ResultObserver;
import app.walk.core.ui.adapter.ActAdapter;
import app.walk.core.ui.adapter.BannerAdapter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The 0.30-yuan withdrawal hub: today's income against the target, the two targets, the
 * withdrawal button (open once the target is reached and not yet withdrawn today) and the
 * activity entries of both lists.
 */
public class ThreeMaoPresenter {
    public final ObservableField<String> incomeText = new ObservableField<>();
    public final ObservableField<String> target1Text = new ObservableField<>();
    public final ObservableField<String> target2Text = new ObservableField<>();
    public final ObservableField<String> amountText = new ObservableField<>();
    public final ObservableField<Boolean> withdrawEnabled = new ObservableField<>();
    public final ObservableField<Integer> loadingVisible = new ObservableField<>();

    private final Context context;
    private final ActivityActions navigator;
    private final ActAdapter actAdapter;
    private final BannerAdapter bannerAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ThreeMaoPresenter(Context context, ActivityActions navigator, ActivityThreeMaoBinding binding,
                             ActAdapter actAdapter, BannerAdapter bannerAdapter) {
        this.context = context;
        this.navigator = navigator;
        this.actAdapter = actAdapter;
        this.bannerAdapter = bannerAdapter;
        withdrawEnabled.set(false);
        loadingVisible.set(View.GONE);
        binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                disposables.clear();
            }
        });
    }

    public void onBackClick(View v) {
        navigator.back();
    }

    public void onHomeClick(View v) {
        navigator.refreshActivity();
    }

    public void onWithdrawClick(View v) {
        if (Boolean.TRUE.equals(withdrawEnabled.get())) {
            navigator.loadActivity();
        } else {
            Toast.makeText(context, R.string.three_mao_not_reached, Toast.LENGTH_SHORT).show();
        }
    }

    public void refresh() {
        subscribe(ApiManager.getTodoListApi().getThreeMao(RequestSigner.sign(new TreeMap<String, String>())), new Done() {
            @Override
            public void onSuccess(BaseEntity result) {
                loadingVisible.set(View.GONE);
                ThreeMaoEntity data = (ThreeMaoEntity) result.getData();
                incomeText.set(String.valueOf(data.getTodayIncome()));
                if (data.getTarget1() != null) {
                    target1Text.set(data.getTarget1().getWdNum());
                }
                if (data.getTarget2() != null) {
                    target2Text.set(data.getTarget2().getWdNum());
                }
                if (data.getWithdrawal() != null) {
                    amountText.set(data.getWithdrawal().getAmount());
                    withdrawEnabled.set(data.getWithdrawal().isStatus() && !data.isTodayWdDone());
                }
                actAdapter.setItems(data.getIconActs());
                bannerAdapter.setItems(data.getBannerActs());
                if (data.getIconActs() != null) {
                    for (ThreeMaoEntity.ActEntity act : data.getIconActs()) {
                        navigator.showActivity(act);
                    }
                }
            }
        });
    }

    /** A reward video of the hub's games was earned: it counts as a watched video, then the hub reloads. */
    public void onRewardVerified() {
        subscribe(ApiManager.getTodoApi().reportVideo(RequestSigner.sign(new TreeMap<String, String>())), new Done() {
            @Override
            public void onSuccess(BaseEntity result) {
                loadingVisible.set(View.GONE);
                refresh();
            }
        });
    }

    private void subscribe(Observable observable, Done observer) {
        loadingVisible.set(View.VISIBLE);
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    abstract class Done extends ResultObserver {
        @Override
        public void onError(String msg, int code) {
            loadingVisible.set(View.GONE);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
            loadingVisible.set(View.GONE);
            navigator.onActivityDone();
        }

        @Override
        public void onOldUser() {
            loadingVisible.set(View.GONE);
        }

        @Override
        public void onDelUser() {
            loadingVisible.set(View.GONE);
        }

        @Override
        public void onDoubleLogin() {
            loadingVisible.set(View.GONE);
            navigator.onActivityDone();
        }
    }
}
