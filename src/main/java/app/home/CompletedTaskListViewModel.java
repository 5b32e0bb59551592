/*
 * Shows the tasks whose status is COMPLETE in a swipe-to-refresh list, and can receive a single
 * task. refresh can start the spinner, hands the cached user to the navigator, and then calls
 * loadTasks. loadTasks fills the adapter and sets emptyVisibility. receiveTask posts a task id,
 * passes the award figures from the response to the navigator, and reloads the list. bind replaces
 * the binding and adapter and wires the swipe gesture again. The callbacks read the binding and
 * adapter fields when they run, so a result that arrives after bind goes to the new views.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TaskEntity;
import com.dorletor.vlwalk.model.entity.TaskItemEntity;
import com.dorletor.vlwalk.model.entity.TaskRcvEntity;

import app.adapter.HighTaskAdapter;
import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentTaskHighWaitReceiveBinding;
import app.home.nav.UserActions;
import app.home.observer.ResultObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * View model for the completed task list screen
 */
public class CompletedTaskListViewModel {

    /**
     * The navigator receives user refreshes, user data, award updates, logout and back navigation.
     */
    public UserActions navigator;
    public FragmentTaskHighWaitReceiveBinding binding;
    /**
     * The caller supplies the adapter; this class only sets task items on it.
     */
    public HighTaskAdapter adapter;

    public Context context;
    /**
     * Created by whichever request runs first; later requests add to the same composite.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;



    /**
     * Uses VISIBLE and INVISIBLE instead of GONE, so the empty view keeps its place in the layout
     * even while it is hidden.
     */
    public ObservableField<Integer> emptyVisibility;

    /**
     * Fields are set before initViews, because initViews wires the swipe layout found in binding.
     */
    public CompletedTaskListViewModel(UserActions navigator, Context context, final FragmentTaskHighWaitReceiveBinding binding, HighTaskAdapter adapter) {
        this.context = context;

        this.navigator = navigator;
        this.binding = binding;
        this.adapter = adapter;

        initViews();
    }

    public final void loadTasks() {
        // The status value goes both into the signed map and, as the same string, into getTasks,
        // so the signature covers the filter that is sent.
        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("stat", "COMPLETE");

        String headerMap = RequestSigner.sign(paramsMap);

        io.reactivex.Observable requestObservable = ApiManager.getTaskApi().getTasks("COMPLETE", headerMap);

        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {

                    @Override
                    public void onDoubleLogin() {
                        // Every callback stops the spinner, because refresh(true) may have started
                        // it. A double login also asks the navigator to refresh the user.
                        binding.swipeRefreshLayout.setRefreshing(false);
                        navigator.refreshUser();
                    }

                    @Override
                    public void onErrorToken() {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onOldUser() {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDelUser() {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        TaskEntity entity = (TaskEntity) result.getData();
                        // When the response has no item list, the adapter gets an empty list, so
                        // it is never handed null.
                        adapter.setTaskItems(entity.getItems() != null ? entity.getItems() : new ArrayList<TaskItemEntity>());

                        // A null list or zero items shows the empty view; five items hide it with
                        // INVISIBLE.
                        if (entity.getItems() == null || entity.getItems().size() == 0) {
                            CompletedTaskListViewModel.this.emptyVisibility.set(View.VISIBLE);
                        } else {
                            CompletedTaskListViewModel.this.emptyVisibility.set(View.INVISIBLE);
                        }

                        binding.swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String msg,int errorCode) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        // Only the error path shows a message. Token, old-user and deleted-user
                        // outcomes just stop the spinner.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    public final void initViews(){

        // Set up progress indicator
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blue, R.color.green, R.color.red_orange);

        // A pull gesture calls refresh(true), which sets refreshing to true itself before loading.
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        this.emptyVisibility = new ObservableField<>();
        // The empty view stays hidden until the first load result arrives.
        emptyVisibility.set(View.INVISIBLE);
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    /**
     * Repeats the swipe setup from initViews for a new binding. emptyVisibility is not recreated,
     * so its current value carries over to the new view.
     */
    public void bind(final FragmentTaskHighWaitReceiveBinding binding, HighTaskAdapter adapter) {
        this.binding = binding;
        this.adapter = adapter;
        // Set up progress indicator
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.blue, R.color.green, R.color.red_orange);

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });
    }

    /**
     * With false, the tasks reload without starting the spinner; with true, the spinner shows
     * until a callback clears it.
     */
    public void refresh(boolean showRefreshing) {
        if(showRefreshing){
            binding.swipeRefreshLayout.setRefreshing(true);
        }

        // The user is shown only when AccountManager holds one; the tasks load in either case.
        if (AccountManager.getInstance(context).getUser() != null) {
            navigator.showUser(AccountManager.getInstance(context).getUser());
        }

        loadTasks();
    }

    public void receiveTask(int id) {
        // The id is sent as a text part and signed under "id" as the same decimal string; id 42
        // becomes "42" in both.
        RequestBody bodyId= RequestBody.create(MediaType.parse("multipart/form-data"), id+"");

        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id",id+"");

        String headerMap = RequestSigner.sign(paramsMap);

        io.reactivex.Observable requestObservable = ApiManager.getTaskApi().receiveTask(bodyId, headerMap);

        if(disposables == null){
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }

        disposables.add((io.reactivex.disposables.Disposable) requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {

                    @Override
                    public void onDoubleLogin() {
                        // Unlike loadTasks, a token error here logs the user out. Old-user and
                        // deleted-user outcomes do nothing.
                        navigator.refreshUser();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.logoutUser();
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        TaskRcvEntity entity = (TaskRcvEntity) result.getData();
                        // The award, the balance and the award id come from the response award. The task list is then
                        // reloaded so the received task shows its new state.
                        navigator.updateUser(entity.getAward().getAwardNum(), entity.getAward().getBalance(), false,entity.getAward().getAwardId(),false);
                        loadTasks();
                    }

                    @Override
                    public void onError(String msg,int errorCode) {
                        // No list reload follows a failed receive, so the list keeps its previous
                        // rows.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

}
