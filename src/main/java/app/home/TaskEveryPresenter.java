/*
 * Drives the daily task screen: it loads the daily to-do list into a TaskAdapter, requests several
 * kinds of award, and starts a WeChat login. Each award request reports its numbers to the
 * InfoActions navigator on success and then reloads the daily list, claimReward doing so through
 * refresh(false). Every request is signed with RequestSigner, runs on the io scheduler, delivers
 * on the main thread, and is added to one lazily created CompositeDisposable. loginWechat may
 * register a broadcast receiver on the context, and unregisterWxRefresh is the call that removes
 * it.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.TodoEntity;

import app.adapter.TaskAdapter;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentTaskEveryBinding;
import app.home.nav.InfoActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TaskEveryPresenter {
    public Context context;
    /**
     * Receives award figures, user info and session outcomes from the result callbacks below.
     */
    public InfoActions presenterNavigator;
    public CompositeDisposable disposables;
    public FragmentTaskEveryBinding binding;
    public TaskAdapter adapter;
    /**
     * Replaced by a new instance on each loginWechat call; the refresh receiver reads this field
     * when it fires, so it uses the latest instance.
     */
    public IWXAPI wxApi;
    /**
     * Non-null while registered; the null check in loginWechat keeps it to a single registration.
     */
    private BroadcastReceiver wxRefreshReceiver;

    public TaskEveryPresenter(InfoActions nav, Context con, FragmentTaskEveryBinding b, TaskAdapter a) {
        context = con;
        presenterNavigator = nav;
        binding = b;
        adapter = a;

        // The constructor only wires the pull gesture; no data loads until a refresh or an award
        // call.
        setupSwipeRefresh();
    }




    public void loginWechat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // When ScreenUtil.isWeChatInstalled reports no WeChat app, only the toast below is shown
        // and nothing is registered.
        if (ScreenUtil.isWeChatInstalled(context, wxApi)) {

            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            // Re-register the app whenever WeChat asks for a refresh
            if (wxRefreshReceiver == null) {
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    }
                };
                // Registered on the given context and kept until unregisterWxRefresh; a second
                // login call reuses it.
                context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }


            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            // sendReq only starts the authorization with the user-info scope and the fixed state
            // string; no result handling happens in this presenter.
            wxApi.sendReq(req);

        } else {
            Toast.makeText(context, R.string.weixin_uninstall, Toast.LENGTH_SHORT).show();
        }

    }



    public void loadNewRpAward() {

        // The request takes no parameters, so the signature is over an empty sorted map.
        Observable<BaseEntity<GetAwardNewRpEntity>> observable = ApiManager.getAwardApi().getNewRpAward(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<GetAwardNewRpEntity>() {
            @Override
            public void onSuccess(BaseEntity<GetAwardNewRpEntity> result) {
                GetAwardNewRpEntity awardInfo = result.getData();
                // Reports award number, balance and id, with both flags false.
                presenterNavigator.updateInfo(awardInfo.getAward().getAwardNum(), awardInfo.getAward().getBalance(), false, awardInfo.getAward().getAwardId(), false);

                // The daily list is reloaded only after a successful award; on failure it stays as
                // it was.
                loadDailyTodo();
            }

            @Override
            public void onError(String reason, int code) {
                // Failures are toasted; a token error asks the navigator to refresh info, a double
                // login calls onInfoDone, and the old-user and deleted-user cases do nothing.
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorToken() {
                presenterNavigator.refreshInfo();
            }

            @Override
            public void onDoubleLogin() {
                presenterNavigator.onInfoDone();
            }

            @Override
            public void onOldUser() {

            }

            @Override
            public void onDelUser() {

            }

        }));

    }

    public void loadAward() {

        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getRpAward(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<GetAwardEntity>() {
            @Override
            public void onSuccess(BaseEntity<GetAwardEntity> result) {
                GetAwardEntity awardInfo = result.getData();
                // With isTimes the navigator gets the times count as text, so 3 becomes "3";
                // otherwise updateInfoFlags receives the numbers with all three flags false.
                if (awardInfo.getAward().isTimes()) {
                    presenterNavigator.setInfoStatus(awardInfo.getAward().getAwardNum(), awardInfo.getAward().getBalance(), awardInfo.getAward().getAwardId(), awardInfo.getAward().getTimesNum() + "");
                } else {
                    presenterNavigator.updateInfoFlags(awardInfo.getAward().getAwardNum(), awardInfo.getAward().getBalance(), false, false, awardInfo.getAward().getAwardId(), false);
                }

                loadDailyTodo();
            }

            @Override
            public void onError(String reason, int code) {
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onErrorToken() {
                presenterNavigator.refreshInfo();
            }

            @Override
            public void onDoubleLogin() {
                presenterNavigator.onInfoDone();
            }

            @Override
            public void onOldUser() {

            }

            @Override
            public void onDelUser() {

            }

        }));

    }

    /**
     * hon travels as a multipart part and under the key id in the signed map, name as a part and
     * under the key name; flag is passed on unchanged as updateInfo's third argument.
     */
    public void submitProfile(String hon, String name, final boolean flag) {
        RequestBody requestHonorific = RequestBody.create(MediaType.parse("multipart/form-data"), hon);
        RequestBody requestName = RequestBody.create(MediaType.parse("multipart/form-data"), name);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", hon);
        params.put("name", name);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getNamedAward(requestHonorific, requestName, RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<GetAwardEntity>() {


            @Override
            public void onSuccess(BaseEntity<GetAwardEntity> result) {
                GetAwardEntity award = result.getData();

                // Unlike the other award calls, the third argument here comes from the caller.
                presenterNavigator.updateInfo(award.getAward().getAwardNum(), award.getAward().getBalance(), flag, award.getAward().getAwardId(), false);

                loadDailyTodo();
            }

            @Override
            public void onError(String reason, int code) {
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorToken() {
                presenterNavigator.refreshInfo();
            }

            @Override
            public void onDoubleLogin() {
                presenterNavigator.onInfoDone();
            }

            @Override
            public void onOldUser() {

            }

            @Override
            public void onDelUser() {

            }

        }));
    }


    public final void loadDailyTodo() {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("m", "daily");
        // daily is sent directly and as the m entry of the signed map.
        Observable<BaseEntity<TodoEntity>> observable = ApiManager.getTodoListApi().getTodoList("daily", RequestSigner.sign(params));

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<TodoEntity>() {


            @Override
            public void onSuccess(BaseEntity<TodoEntity> result) {
                TodoEntity todoList = result.getData();
                // The adapter is given the daily part of the returned items.
                adapter.setItems(todoList.getItems().getDaily());
                // Every callback of this request turns the spinner off, which is what ends a pull
                // started by refresh(true).
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String reason, int code) {
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onErrorToken() {
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onDoubleLogin() {
                binding.swipeRefresh.setRefreshing(false);
                // A double login also tells the navigator through onInfoDone.
                presenterNavigator.onInfoDone();
            }

            @Override
            public void onOldUser() {
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onDelUser() {
                binding.swipeRefresh.setRefreshing(false);
            }

        }));

    }

    public final void setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.yellow, R.color.gray);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
    }

    public void loadStatus() {

       // Signed over an empty map, like the other parameterless requests here.
       Observable<BaseEntity<StatusEntity>> observable = ApiManager.getStatusApi().getStatus(RequestSigner.sign(new TreeMap<String, String>()));
       if (disposables == null) {
           disposables = new CompositeDisposable();
       }

       disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<StatusEntity>() {
           @Override
           public void onSuccess(BaseEntity<StatusEntity> result) {
               StatusEntity status = result.getData();
           }

           @Override
           public void onError(String reason, int code) {

           }

           @Override
           public void onErrorToken() {

           }

           @Override
           public void onDoubleLogin() {

           }

           @Override
           public void onOldUser() {

           }

           @Override
           public void onDelUser() {

           }
       }));


    }

    /**
     * The pull gesture calls refresh(true); claimReward calls refresh(false) so the list reloads
     * without turning the spinner on.
     */
    public void refresh(boolean doRefresh) {
        if (doRefresh) {
            binding.swipeRefresh.setRefreshing(true);
        }

        // The header user is updated only when AccountManager has one cached; the daily list loads
        // either way.
        if (AccountManager.getInstance(context).getUser() != null) {
            presenterNavigator.showInfoUser(AccountManager.getInstance(context).getUser());
        }


        loadDailyTodo();
    }



    /**
     * Responses still in flight read binding and adapter when they arrive, so they update the new
     * views; the pull listener is set again on the new layout.
     */
    public void rebind(FragmentTaskEveryBinding b, TaskAdapter a) {
        binding = b;
        adapter = a;

        binding.swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.yellow, R.color.gray);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               refresh(true);
            }
        });

    }

    public void claimReward(String id) {
        // The id goes out as a multipart part and as the id entry of the signed map.
        RequestBody requestId = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().claimAward(requestId, RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<GetAwardEntity>() {
            @Override
            public void onSuccess(BaseEntity<GetAwardEntity> result) {
                GetAwardEntity award = result.getData();
                // The last argument is true here, while the other award calls in this class pass
                // false.
                presenterNavigator.updateInfo(award.getAward().getAwardNum(), award.getAward().getBalance(), false, award.getAward().getAwardId(), true);
                // refresh(false) updates the user header and reloads the daily list without
                // turning the spinner on.
                refresh(false);
            }

            @Override
            public void onError(String reason, int code) {
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorToken() {
                presenterNavigator.refreshInfo();
            }

            @Override
            public void onDoubleLogin() {
                presenterNavigator.onInfoDone();
            }

            @Override
            public void onOldUser() {

            }

            @Override
            public void onDelUser() {

            }

        }));

    }

    /**
     * Unregisters the WeChat refresh receiver, if one was registered; the owning screen calls this
     * at destroy.
     */
    public void unregisterWxRefresh() {
        if (wxRefreshReceiver != null) {
            context.unregisterReceiver(wxRefreshReceiver);
            // Clearing the field makes a repeat call do nothing and lets a later loginWechat
            // register a new receiver.
            wxRefreshReceiver = null;
        }
    }
}
