package app.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.DrawEntity;

import java.util.List;
import java.util.TreeMap;

import app.common.NetworkUtil;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.data.remote.RewardVideoAdD;
import app.databinding.ActivityTurntableBinding;
import app.home.nav.TimerActions;
import app.home.observer.ResultObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The turntable: spins left today and the prizes from the server; a spin turns the wheel to the
 * sector the server chose and hands the award to the coin screen; a reward video adds spins.
 */
public class TurntablePresenter {
    static final String TYPE = "turntable";

    public final ObservableField<String> leftText = new ObservableField<>();
    public final ObservableField<String> prizesText = new ObservableField<>();
    public final ObservableField<String> resultText = new ObservableField<>();

    private final Context context;
    private final TimerActions navigator;
    private final ActivityTurntableBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int left;
    private int sectors = 8;
    private boolean spinning;
    /** Set when a video for more spins is asked for; the next refresh (after it closes) adds them. */
    private boolean videoForSpins;

    public TurntablePresenter(Context context, TimerActions navigator, ActivityTurntableBinding binding) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        navigator.startTimer();
        refresh();
    }

    public void refresh() {
        Observable<BaseEntity<DrawEntity>> call;
        if (videoForSpins) {
            videoForSpins = false;
            call = ApiManager.getDrawApi().addDraws(part(TYPE), RequestSigner.sign(params()));
        } else {
            call = ApiManager.getDrawApi().getDrawInfo(TYPE, RequestSigner.sign(params()));
        }
        subscribe(call, new Done() {
            @Override
            public void onSuccess(BaseEntity<DrawEntity> result) {
                show(result.getData());
            }
        });
    }

    private void show(DrawEntity data) {
        left = data.left;
        leftText.set(context.getString(R.string.spins_left, left));
        List<String> prizes = data.prizes;
        if (prizes != null && !prizes.isEmpty()) {
            sectors = prizes.size();
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < prizes.size(); i++) {
                if (i > 0) {
                    text.append("  ");
                }
                text.append(context.getString(R.string.turntable_prize, prizes.get(i)));
            }
            prizesText.set(text.toString());
        }
    }

    public void onBackClick(View v) {
        navigator.back();
    }

    /** One spin; refused while the wheel turns or when none is left today. */
    public void onSpinClick(View v) {
        if (spinning) {
            return;
        }
        if (left <= 0) {
            Toast.makeText(context, R.string.no_spins_left, Toast.LENGTH_SHORT).show();
            return;
        }
        spinning = true;
        subscribe(ApiManager.getDrawApi().spin(part(TYPE), RequestSigner.sign(params())), new Done() {
            @Override
            public void onSuccess(BaseEntity<DrawEntity> result) {
                show(result.getData());
                turnTo(result.getData().index, result.getData().award);
            }
        });
    }

    /**
     * A reward video for more spins; the activity refreshes when it closes. Spins are added only
     * when a ready video is about to play (otherwise the activity only starts loading one).
     */
    public void onMoreSpinsClick(View v) {
        if (spinning) {
            return;
        }
        videoForSpins = RewardVideoAdD.getInstance(context).canShow()
                && !"NONE".equals(NetworkUtil.getNetworkType(context));
        navigator.stopTimer();
    }

    /** Sector i sits at i / sectors of a turn clockwise from the pointer at the top. */
    private void turnTo(int index, final AwardEntity award) {
        float sector = 360f / sectors;
        float end = 5 * 360f + (360f - index * sector) % 360f;
        binding.wheelImage.setRotation(0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.wheelImage, "rotation", 0f, end);
        animator.setDuration(3000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (award != null) {
                    resultText.set(context.getString(R.string.turntable_result, award.getAwardNum()));
                    navigator.showCountdown(award.getAwardNum(), award.getBalance(), left, award.getAwardId());
                }
            }
        });
        animator.start();
    }

    private static TreeMap<String, String> params() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("t", TYPE);
        return params;
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private void subscribe(Observable<BaseEntity<DrawEntity>> observable, Done observer) {
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    abstract class Done extends ResultObserver<DrawEntity> {
        @Override
        public void onError(String msg, int code) {
            spinning = false;
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
            spinning = false;
            navigator.onTimerDone();
        }

        @Override
        public void onOldUser() {
            spinning = false;
        }

        @Override
        public void onDelUser() {
            spinning = false;
        }

        @Override
        public void onDoubleLogin() {
            spinning = false;
            navigator.onTimerDone();
        }
    }
}
