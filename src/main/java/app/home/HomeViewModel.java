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
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.TodoEntity;

import com.dorletor.vlwalk.R;
import app.adapter.TaskAdapter;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentTaskNewBinding;
import app.home.nav.InfoActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 首页 viewModel
 */
public class HomeViewModel {
    public Context context;
    public FragmentTaskNewBinding binding;
    public TaskAdapter repository;
    public InfoActions navigator;
    /**
     * Stays null until the first request method runs and creates it, so code clearing it must
     * check for null first.
     */
    public CompositeDisposable disposables;
    /**
     * Set only by loginWeChat; the refresh receiver reads it through getWxApi, so it sees the
     * instance from the latest login.
     */
    public IWXAPI wxApi;
    /**
     * Non-null only while a receiver is registered with context; the null check in loginWeChat
     * stops a second registration.
     */
    private BroadcastReceiver wxRefreshReceiver;

    public HomeViewModel(InfoActions navigator, Context context,
                         FragmentTaskNewBinding binding, TaskAdapter repository) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.repository = repository;
        // initView runs last and dereferences binding, so a null binding fails here.
        initView();
    }

    /**
     * Static accessors that the anonymous observers use to reach this instance; they read the
     * fields at delivery time, so a rebind before a response arrives sends the result to the new
     * binding and adapter.
     */
    public static TaskAdapter getRepository(HomeViewModel viewModel) {
        return viewModel.repository;
    }

    public static FragmentTaskNewBinding getBinding(HomeViewModel viewModel) {
        return viewModel.binding;
    }

    public static InfoActions getNavigator(HomeViewModel viewModel) {
        return viewModel.navigator;
    }

    public static Context getContext(HomeViewModel viewModel) {
        return viewModel.context;
    }

    public static void refreshTodo(HomeViewModel viewModel) {
        viewModel.loadTodoList();
    }

    public void loginWeChat() {
        // A new API object is created on every call, replacing any earlier one held in wxApi.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (ScreenUtil.isWeChatInstalled(context, wxApi)) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // The receiver is created and registered once; later logins reuse it, and on each
            // refresh broadcast from WeChat it registers the app again.
            if (wxRefreshReceiver == null) {
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        getWxApi(HomeViewModel.this).registerApp("YOUR_WECHAT_APP_ID");
                    }
                };
                this.context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }
            // The auth reply is not handled in this class; the request asks for the
            // snsapi_userinfo scope and sends the fixed state value none.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        } else Toast.makeText(context, R.string.withdraw_wx_not_install, Toast.LENGTH_SHORT).show();
    }

    // 获取新人红包
    public void claimNewRedPacket() {
        // The empty map is still signed, since the request carries no parameters of its own.
        Observable<BaseEntity<GetAwardNewRpEntity>> observable = ApiManager.getAwardApi().getNewRpAward(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardNewRpEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<GetAwardNewRpEntity> entity) {
                        GetAwardNewRpEntity data = entity.getData();
                        // The third argument is false here, whereas submitProfile passes its
                        // gender value in that position.
                        getNavigator(HomeViewModel.this).updateInfo(data.getAward().getAwardNum(), data.getAward().getBalance(), false, data.getAward().getAwardId(), false);
                        refreshTodo(HomeViewModel.this);
                    }

                    @Override
                    public void onError(String message, int code) {
                        Toast.makeText(getContext(HomeViewModel.this), message, Toast.LENGTH_SHORT).show();
                    }

                    // A token error asks the navigator to refresh info, a double login hands off
                    // to onInfoDone, and old-user and deleted-user outcomes do nothing.
                    @Override
                    public void onErrorToken() {
                        getNavigator(HomeViewModel.this).refreshInfo();
                    }

                    @Override
                    public void onDoubleLogin() {
                        getNavigator(HomeViewModel.this).onInfoDone();
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDelUser() {
                    }
                })
        );
    }

    // 获取福利
    public void claimAward() {
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getRpAward(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<GetAwardEntity> entity) {
                        GetAwardEntity data = entity.getData();
                        // An award with a times value is shown through setInfoStatus with the
                        // times number turned into a string, for example 3 becomes "3"; otherwise
                        // updateInfoFlags receives every boolean argument as false.
                        if (data.getAward().isTimes()) {
                            getNavigator(HomeViewModel.this).setInfoStatus(data.getAward().getAwardNum(), data.getAward().getBalance(), data.getAward().getAwardId(), data.getAward().getTimesNum() + "");
                        } else {
                            getNavigator(HomeViewModel.this).updateInfoFlags(data.getAward().getAwardNum(), data.getAward().getBalance(), false, false, data.getAward().getAwardId(), false);
                        }
                        refreshTodo(HomeViewModel.this);
                    }

                    @Override
                    public void onError(String message, int code) {
                        Toast.makeText(getContext(HomeViewModel.this), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        getNavigator(HomeViewModel.this).refreshInfo();
                    }

                    @Override
                    public void onDoubleLogin() {
                        getNavigator(HomeViewModel.this).onInfoDone();
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDelUser() {
                    }
                })
        );
    }

    // 提交用户资料
    public void submitProfile(String nic, String avatar, final boolean gender) {
        // Nickname and avatar are sent as multipart bodies, and the same two values also go into
        // the signed map under keys id and name so the signature covers them.
        RequestBody nickname = RequestBody.create(MediaType.parse("multipart/form-data"), nic);
        RequestBody icon = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id", nic);
        paramsMap.put("name", avatar);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getNamedAward(nickname, icon, RequestSigner.sign(paramsMap));
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<GetAwardEntity> entity) {
                        GetAwardEntity data = entity.getData();
                        // gender is final so the anonymous observer can capture it and pass it to
                        // the navigator.
                        getNavigator(HomeViewModel.this).updateInfo(data.getAward().getAwardNum(), data.getAward().getBalance(), gender, data.getAward().getAwardId(), false);
                        refreshTodo(HomeViewModel.this);
                    }

                    @Override
                    public void onError(String message, int code) {
                        Toast.makeText(getContext(HomeViewModel.this), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        getNavigator(HomeViewModel.this).refreshInfo();
                    }

                    @Override
                    public void onDoubleLogin() {
                        getNavigator(HomeViewModel.this).onInfoDone();
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDelUser() {
                    }
                })
        );
    }

    // 请求待办列表
    public final void loadTodoList() {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        // The m=new entry in the signed map carries the same value as the "new" argument sent with
        // the request.
        paramsMap.put("m", "new");
        Observable<BaseEntity<TodoEntity>> todoTasks = ApiManager.getTodoListApi()
                .getTodoList("new", RequestSigner.sign(paramsMap));
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(todoTasks.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<TodoEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<TodoEntity> entity) {
                        TodoEntity data = entity.getData();
                        // Replaces the adapter's items with the newTask list from the response.
                        getRepository(HomeViewModel.this).setItems(data.getItems().getNewTask());
                        getBinding(HomeViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    // Every outcome, success or failure, stops the spinner, so a pull-to-refresh
                    // does not stay spinning after a response.
                    @Override
                    public void onError(String message, int code) {
                        getBinding(HomeViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onErrorToken() {
                        getBinding(HomeViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDoubleLogin() {
                        getBinding(HomeViewModel.this).refreshLayout.setRefreshing(false);
                        // A double login additionally tells the navigator through onInfoDone.
                        getNavigator(HomeViewModel.this).onInfoDone();
                    }

                    @Override
                    public void onOldUser() {
                        getBinding(HomeViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDelUser() {
                        getBinding(HomeViewModel.this).refreshLayout.setRefreshing(false);
                    }
                }));
    }

    public static IWXAPI getWxApi(HomeViewModel viewModel) {
        return viewModel.wxApi;
    }

    /**
     * Sets the spinner colours and makes a swipe call refresh(true); rebind repeats the same setup
     * for a new binding.
     */
    public final void initView() {
        binding.refreshLayout.setColorSchemeResources(R.color.swipe_refresh_morandi_red,
                R.color.swipe_refresh_gold,
                R.color.swipe_refresh_green,
                R.color.swipe_refresh_blue);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeViewModel.this.refresh(true);
            }
        });
    }

    public void loadStatus() {
        // Sent like the other requests, on the IO scheduler then the main thread, and kept in the
        // shared disposables.
        Observable<BaseEntity<StatusEntity>> observable = ApiManager.getStatusApi().getStatus(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<StatusEntity> entity) {
                        StatusEntity data = entity.getData();
                    }

                    @Override
                    public void onError(String message, int code) {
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
                })
        );
    }

    // startRefresh 是否启动刷新动画
    public void refresh(boolean startRefresh) {
        if (startRefresh) binding.refreshLayout.setRefreshing(true);
        if (AccountManager.getInstance(context).getUser() != null) navigator.showInfoUser(AccountManager.getInstance(context).getUser());
        loadTodoList();
    }

    /**
     * Swaps in a new binding and adapter and reattaches the spinner colours and swipe listener to
     * the new layout; responses already in flight reach the new fields through the static
     * accessors.
     */
    public void rebind(final FragmentTaskNewBinding binding, TaskAdapter repository) {
        this.binding = binding;
        this.repository = repository;
        binding.refreshLayout.setColorSchemeResources(R.color.swipe_refresh_morandi_red,
                R.color.swipe_refresh_gold,
                R.color.swipe_refresh_green,
                R.color.swipe_refresh_blue);
        this.binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeViewModel.this.refresh(true);
            }
        });
    }

    /**
     * Unregisters the WeChat refresh receiver, if one was registered; the owning screen calls this
     * at destroy.
     */
    public void unregisterWxRefresh() {
        if (wxRefreshReceiver != null) {
            context.unregisterReceiver(wxRefreshReceiver);
            // Clearing the field lets a later loginWeChat register a fresh receiver.
            wxRefreshReceiver = null;
        }
    }
}
