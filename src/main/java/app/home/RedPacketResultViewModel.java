/*
 * Drives the red-packet result screen. It shows the amount as text, throttles the open button and
 * requests the new red-packet award. Every outcome of that request closes the screen through the
 * listener; only success also passes the parsed award entity, after back() has been called.
 */
package app.home;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;

import app.common.EventCollector;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.home.nav.AwardListener;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class RedPacketResultViewModel {
    public ObservableField<String> countText;
    public Context context;
    public AwardListener navigator;
    /**
     * Uptime of the last accepted click. It starts at 0, so the first click passes once the device
     * has been up for more than a second.
     */
    public long lastClickTime;
    public int amount;
    public CompositeDisposable disposables;

    public RedPacketResultViewModel(AwardListener navigator, Context context, int amount) {
        this.context = context;
        this.navigator = navigator;
        this.amount = amount;
        initFields();
    }

    public void onBackClick(View v){
        navigator.back();
    }

    // Allows at most one click per second.
    public boolean canClick(){
        // The check is strict. With the last click at 5,000 ms, a click at 6,000 ms is refused and
        // one at 6,001 ms is accepted.
        if((lastClickTime < SystemClock.uptimeMillis() - 1000L) ){
            lastClickTime = SystemClock.uptimeMillis();
            return true;
        }else{
            return false;
        }
    }

    public void onOpenClick(View v){
        if(canClick()){
            // The event is tracked only for accepted clicks, so refused taps send neither a track
            // call nor a request.
            EventCollector.getInstance(context).track("1001", "bbw_hb","" + System.currentTimeMillis(),
                    null, null, null , null, null);
            requestReward();
        }
    }

    public void requestReward(){
        TreeMap<String,String> paramsMap = new TreeMap<>();
        Observable observable = ApiManager.getAwardApi()
                .getNewRpAward(RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onOldUser() {
                        navigator.back();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.back();
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        navigator.back();
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        GetAwardNewRpEntity entity = (GetAwardNewRpEntity) t.getData();
                        // The screen is closed before the award is handed over, so the listener
                        // receives the entity after back().
                        navigator.back();
                        navigator.onAwardReceived(entity);
                    }

                    @Override
                    public void onDelUser() {
                        navigator.back();
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.back();
                    }
                }));
    }

    /**
     * Called from the constructor after amount is set, so the text is the amount in decimal, for
     * example 50 gives "50". Later changes to amount do not update it.
     */
    public final void initFields(){
        countText = new ObservableField<>();
        countText.set(amount + "");
    }
}
