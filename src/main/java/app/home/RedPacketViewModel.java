/*
 * Drives a challenge screen through data-binding fields. loadData fetches the current and next
 * challenge rounds, fills the text, status and button fields, and switches which of the loading,
 * error and result panels is visible. claimReward joins the next round and, on success, disables
 * the button and reloads. Each successful load starts a countdown whose end calls loadData again,
 * so the screen keeps refreshing until cancelTimer is called or a reload fails. Share, invite and
 * action clicks pass URLs or a routing choice to the navigator.
 */
package app.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClgEntity;

import app.common.DateUtils;
import app.common.EventCollector;
import app.common.Prefs;
import app.common.RequestSigner;
import app.config.PrefKeys;
import app.data.remote.ApiManager;
import app.home.nav.ProfileActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RedPacketViewModel {
    public ProfileActions navigator;
    public ObservableField<Integer> errorVisible;
    public ObservableField<String> countdownText;
    /**
     * Only one timer is meant to be live at a time; startTimer cancels the previous one before
     * replacing it.
     */
    public CountDownTimer countDownTimer;
    public ObservableField<Integer> emptyVisible;
    public ObservableField<String> level;
    public Context context;
    public ObservableField<Drawable> statusIcon;
    public ObservableField<Integer> loadingVisible;
    public ObservableField<Boolean> buttonEnabled;
    public ObservableField<String> title;
    public ObservableField<String> time;
    /**
     * Holds the log URL from the last successful load. onShareClick opens it when it is non-empty.
     */
    public String token;
    public ObservableField<String> statusText;
    public ObservableField<String> amount;
    public ObservableField<Integer> resultVisible;
    public CompositeDisposable disposables;
    public ObservableField<String> userName;
    public ObservableField<String> score;
    public ObservableField<String> buttonText;
    public ObservableField<String> count;
    /**
     * Holds the rule URL from the last successful load. onInviteClick opens it, or shows a toast
     * when it is null or empty.
     */
    public String shareUrl;
    /**
     * Becomes true after the first successful load and stays true.
     */
    public boolean loaded;

    public RedPacketViewModel(ProfileActions navigator, Context context) {
        this.context = context;
        this.navigator = navigator;
        loaded = false;
        // The fields must exist before loadData runs, because it sets loadingVisible at once and
        // its callbacks write the other fields.
        initFields();
        loadData();
    }

    public void onBackClick(View v){
        navigator.back();
    }

    /**
     * Stops countdown-driven reloads. Without this call, a finished countdown still calls loadData
     * after the screen is gone.
     */
    public void cancelTimer(){
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    public final void loadData(){
        // Only the loading panel is switched on here. A retry from the error state keeps the error
        // panel visible until the callback switches the panels.
        loadingVisible.set(View.VISIBLE);
        TreeMap<String,String> paramsMap = new TreeMap<>();
        Observable observable = ApiManager.getTodoApi()
                .getChallengeInfo(RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    // Every non-success outcome shows only the error panel, which offers
                    // onRetryClick.
                    @Override
                    public void onOldUser() {
                        loadingVisible.set(View.GONE);
                        emptyVisible.set(View.GONE);
                        errorVisible.set(View.VISIBLE);
                        resultVisible.set(View.GONE);
                    }

                    @Override
                    public void onErrorToken() {
                        loadingVisible.set(View.GONE);
                        emptyVisible.set(View.GONE);
                        errorVisible.set(View.VISIBLE);
                        resultVisible.set(View.GONE);
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                        loadingVisible.set(View.GONE);
                        emptyVisible.set(View.GONE);
                        errorVisible.set(View.VISIBLE);
                        resultVisible.set(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        ClgEntity clgEntity = (ClgEntity) t.getData();
                        token = clgEntity.getLogUrl();
                        shareUrl = clgEntity.getRuleUrl();
                        // The title is the next round's index followed by the challenge text.
                        title.set(clgEntity.getNext().getIdx() + context.getResources().getString(R.string.clg_text));
                        score.set("" + clgEntity.getNext().getAwardPool());
                        amount.set("" + clgEntity.getNext().getTotalApplies() );
                        userName.set("" + clgEntity.getCurrent().getAwardPool());
                        // The cast to int drops the fraction, so 12.9 shows as "12".
                        level.set("" + (int) clgEntity.getCurrent().getAwardEst());
                        count.set("" + clgEntity.getCurrent().getCompletes());
                        time.set("" + clgEntity.getCurrent().getTotalApplies());
                        // Applied and complete gives the order status, and applied but not
                        // complete gives the waiting status. Any other pair, including values
                        // other than 0 or 1, gives the not-made status.
                        if (clgEntity.getCurrent().getIsApply() == 1 && clgEntity.getCurrent().getIsComplete() == 1){
                            statusText.set(context.getResources().getString(R.string.clg_prize_order));
                            statusIcon.set(context.getResources().getDrawable(R.drawable.ic_clg_order));
                        }else if(clgEntity.getCurrent().getIsApply() == 1 && clgEntity.getCurrent().getIsComplete() == 0){
                            statusText.set(context.getResources().getString(R.string.clg_wait_send));
                            statusIcon.set(context.getResources().getDrawable(R.drawable.ic_clg_wait_send));
                        }else{
                            statusText.set(context.getResources().getString(R.string.clg_unmake));
                            statusIcon.set(context.getResources().getDrawable(R.drawable.ic_clg_unmake));
                        }
                        // The button is enabled only when the next round's apply flag is 0; any
                        // other value disables it.
                        if (clgEntity.getNext().getIsApply() == 0){
                            buttonText.set(context.getResources().getString(R.string.clg_go_make));
                            navigator.saveProfile();
                            buttonEnabled.set(true);
                        }else{
                            buttonText.set(context.getResources().getString(R.string.clg_disable));
                            buttonEnabled.set(false);
                        }
                        // The timer restarts on every successful load, using the next round's
                        // countdown in seconds.
                        startTimer(clgEntity.getNext().getCountdown());
                        loadingVisible.set(View.GONE);
                        emptyVisible.set(View.GONE);
                        errorVisible.set(View.GONE);
                        resultVisible.set(View.VISIBLE);
                        if (!loaded){
                            loaded = true;
                        }
                    }

                    @Override
                    public void onDelUser() {
                        loadingVisible.set(View.GONE);
                        emptyVisible.set(View.GONE);
                        errorVisible.set(View.VISIBLE);
                        resultVisible.set(View.GONE);
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingVisible.set(View.GONE);
                        emptyVisible.set(View.GONE);
                        errorVisible.set(View.VISIBLE);
                        resultVisible.set(View.GONE);
                        // Unlike the other failure handlers, a double login also tells the
                        // navigator the profile flow is done.
                        navigator.onProfileDone();
                    }
                }));
    }

    /**
     * All panels start hidden and the button disabled. Text and icon fields stay null until the
     * first successful load.
     */
    public final void initFields(){
        loadingVisible = new ObservableField<>();
        emptyVisible = new ObservableField<>();
        errorVisible = new ObservableField<>();
        resultVisible = new ObservableField<>();
        title = new ObservableField<>();
        score = new ObservableField<>();
        amount = new ObservableField<>();
        countdownText = new ObservableField<>();
        userName = new ObservableField<>();
        level = new ObservableField<>();
        count = new ObservableField<>();
        time = new ObservableField<>();
        statusText = new ObservableField<>();
        buttonText = new ObservableField<>();
        statusIcon = new ObservableField<>();
        buttonEnabled = new ObservableField<>();
        loadingVisible.set(View.GONE);
        emptyVisible.set(View.GONE);
        resultVisible.set(View.GONE);
        errorVisible.set(View.GONE);
        buttonEnabled.set(false);
    }

    public void onShareClick(View v){
        EventCollector.getInstance(context).track("1001_2", "bbw_rmhd","" + System.currentTimeMillis(),
               null, null, null , "clg", null);
        // A null or empty log URL makes the share click do nothing beyond tracking.
        if (token != null && !token.equals("")){
            navigator.updateProfile(token, context.getResources().getString(R.string.action_me), true);
        }
    }

    public void onRetryClick(View v){
        loadData();
    }

    public void onInviteClick(View v){
        EventCollector.getInstance(context).track("1001_3", "bbw_rmhd","" + System.currentTimeMillis(),
                null, null, null , "clg", null);
        if (shareUrl != null && !shareUrl.equals("")){
            navigator.updateProfile(shareUrl, context.getResources().getString(R.string.get_income), false);
        }else{
            Toast.makeText(context, R.string.share_not_ready, Toast.LENGTH_SHORT).show();
        }
    }

    public void claimReward(){
        loadingVisible.set(View.VISIBLE);
        // The current time in milliseconds is sent as the body and signed under "ts", so both
        // carry the same value.
        String ts = System.currentTimeMillis() + "";
        RequestBody bodyTs = RequestBody.create(MediaType.parse("multipart/form-data"), ts);

        TreeMap<String,String> paramsMap = new TreeMap<>();
        paramsMap.put("ts", ts);
        Observable observable = ApiManager.getTodoApi()
                .joinChallenge(bodyTs, RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    // An old-user or deleted-user outcome only hides loading, leaving the button
                    // as it was.
                    @Override
                    public void onOldUser() {
                        loadingVisible.set(View.GONE);
                    }

                    // A token error hides loading and sends the user to log in through
                    // editProfile.
                    @Override
                    public void onErrorToken() {
                        loadingVisible.set(View.GONE);
                        navigator.editProfile();
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        loadingVisible.set(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        // The button is disabled straight away, then the reload sets it again from
                        // the server's data.
                        buttonEnabled.set(false);
                        buttonText.set(context.getResources().getString(R.string.clg_disable));
                        loadingVisible.set(View.GONE);
                        EventCollector.getInstance(context).track("1001_1", "bbw_rmhd","" + System.currentTimeMillis(),
                                null, null, null , "clg", null);
                        loadData();
                    }

                    @Override
                    public void onDelUser() {
                        loadingVisible.set(View.GONE);
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingVisible.set(View.INVISIBLE);
                        navigator.onProfileDone();
                    }
                }));
    }

    /**
     * A stored token (logged in) goes on to the video; without one the user is sent to log in.
     */
    public void onActionClick(View v){
        // A missing key falls back to "", and the null check also covers a null return; either
        // case leads to editProfile.
        String profile = Prefs.getString(context, PrefKeys.TOKEN, "");
        if ((profile != null) && (!"".equals(profile))) {
            navigator.showProfile();
        } else {
            navigator.editProfile();
        }
    }

    // Counts down the given number of seconds and reloads the data when done.
    public final void startTimer(int countdown){
        // Example: a countdown of 90 gives a 90,000 ms timer ticking every 1,000 ms. A tick with
        // 45,600 ms left shows formatSeconds(45). The running timer is cancelled first, so each
        // reload leaves one timer.
        cancelTimer();
        countDownTimer = new CountDownTimer(countdown*1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.set(DateUtils.formatSeconds(millisUntilFinished/1000L));
            }

            @Override
            public void onFinish() {
                // On success the reload calls startTimer again, so the cycle repeats after each
                // countdown. A failed reload leaves no timer running.
                loadData();
            }
        }.start();
    }
}
