package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.DrawEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.view.components.NineLuckPan;

import java.util.TreeMap;

import app.walk.core.ui.adapter.BannerAdapter;
import app.adapter.NineActAdapter;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.LuckWheelLayoutBinding;
import app.home.nav.CoinActions;
import app.home.observer.ResultObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The nine-square lucky draw: the prizes and draws left come from the server, a draw spends one,
 * the pan stops on the cell the server chose and the award goes to the coin screen; the activity
 * entries fill the two lists.
 */
public class LuckWheelData {
    static final String TYPE = "nine";

    public final ObservableField<String> leftText = new ObservableField<>();

    private final Context context;
    private final CoinActions navigator;
    private final LuckWheelLayoutBinding binding;
    private final NineActAdapter gridAdapter;
    private final BannerAdapter listAdapter;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int left;
    private boolean drawing;
    private AwardEntity pendingAward;

    public LuckWheelData(Context context, CoinActions navigator, LuckWheelLayoutBinding binding,
                         NineActAdapter gridAdapter, BannerAdapter listAdapter) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.gridAdapter = gridAdapter;
        this.listAdapter = listAdapter;
        binding.luckPan.setOnLuckPanAnimEndListener(new NineLuckPan.OnLuckPanAnimEndListener() {
            @Override
            public void onAnimEnd(int index) {
                drawing = false;
                AwardEntity award = pendingAward;
                pendingAward = null;
                if (award != null) {
                    navigator.setCoins(award.getAwardNum(), award.getBalance(), award.getAwardId(), award.getTimesNum());
                }
            }
        });
        binding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                disposables.clear();
            }
        });
        refresh();
    }

    public void refresh() {
        subscribe(ApiManager.getDrawApi().getDrawInfo(TYPE, RequestSigner.sign(params())), new Done<DrawEntity>() {
            @Override
            public void onSuccess(BaseEntity<DrawEntity> result) {
                show(result.getData());
                gridAdapter.setItems(result.getData().icon_acts);
                listAdapter.setItems(result.getData().banner_acts);
            }
        });
    }

    private void show(DrawEntity data) {
        left = data.left;
        leftText.set(context.getString(R.string.draws_left, left));
        if (data.prizes != null) {
            binding.luckPan.setPrizes(data.prizes);
        }
    }

    public void onBackClick(View v) {
        navigator.back();
    }

    public void onGiftClick(View v) {
        navigator.showCoins();
    }

    public void openWheel(View v) {
        binding.wheelLayout.setVisibility(View.VISIBLE);
    }

    public void closeWheel() {
        if (!drawing) {
            binding.wheelLayout.setVisibility(View.GONE);
        }
    }

    public void onCloseClick(View v) {
        closeWheel();
    }

    /** One draw; refused while the pan turns or when none is left today. */
    public void onDrawClick(View v) {
        if (drawing) {
            return;
        }
        if (left <= 0) {
            Toast.makeText(context, R.string.no_draws_left, Toast.LENGTH_SHORT).show();
            return;
        }
        drawing = true;
        subscribe(ApiManager.getDrawApi().spin(part(TYPE), RequestSigner.sign(params())), new Done<DrawEntity>() {
            @Override
            public void onSuccess(BaseEntity<DrawEntity> result) {
                show(result.getData());
                pendingAward = result.getData().award;
                binding.luckPan.startLuck(result.getData().index);
            }
        });
    }

    /** The coin screen's video was watched: the award of that draw is paid once more. */
    public void refreshAward(String awardId) {
        if (awardId == null) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", awardId);
        subscribe(ApiManager.getAwardApi().claimAward(part(awardId), RequestSigner.sign(params)), new Done<GetAwardEntity>() {
            @Override
            public void onSuccess(BaseEntity<GetAwardEntity> result) {
                AwardEntity award = result.getData().getAward();
                navigator.updateCoins(award.getAwardNum(), award.getBalance(), award.getAwardId(), true);
            }
        });
    }

    /** A game-centre reward video was earned: it adds draws of the day. */
    public void onRewardVerified() {
        subscribe(ApiManager.getDrawApi().addDraws(part(TYPE), RequestSigner.sign(params())), new Done<DrawEntity>() {
            @Override
            public void onSuccess(BaseEntity<DrawEntity> result) {
                show(result.getData());
            }
        });
    }

    private static TreeMap<String, String> params() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("t", TYPE);
        return params;
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private <T> void subscribe(Observable<BaseEntity<T>> observable, Done<T> observer) {
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    abstract class Done<T> extends ResultObserver<T> {
        @Override
        public void onError(String msg, int code) {
            drawing = false;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
            drawing = false;
            navigator.onCoinsDone();
        }

        @Override
        public void onOldUser() {
            drawing = false;
        }

        @Override
        public void onDelUser() {
            drawing = false;
        }

        @Override
        public void onDoubleLogin() {
            drawing = false;
            navigator.onCoinsDone();
        }
    }
}
