package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TaskEntity;
import com.dorletor.vlwalk.model.entity.TaskItemEntity;

import com.dorletor.vlwalk.R;
import app.adapter.HighTaskAdapter;
import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentTaskHighWaitBinding;
import app.home.nav.UserActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 任务 viewmodel
 */
public class TaskViewModel {
    public Context context;
    public FragmentTaskHighWaitBinding binding;
    public HighTaskAdapter repository;
    public UserActions navigator;
    /**
     * Holds View.VISIBLE or View.INVISIBLE for the empty placeholder; created in initView and
     * starts as INVISIBLE.
     */
    public ObservableField<Integer> emptyVisibility;
    /**
     * Stays null until loadTasks first runs and creates it.
     */
    public CompositeDisposable disposables;

    public TaskViewModel(UserActions navigator, Context context,
                         FragmentTaskHighWaitBinding binding, HighTaskAdapter repository) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.repository = repository;
        // initView runs last and dereferences binding, so a null binding fails here.
        initView();
    }

    // 请求任务列表
    public final void loadTasks() {
        TreeMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("stat", "TODO");
        Observable<BaseEntity<TaskEntity>> todoTasks = ApiManager.getTaskApi().getTasks("TODO", RequestSigner.sign(paramsMap));
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(todoTasks.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<TaskEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<TaskEntity> entity) {
                        TaskEntity data = entity.getData();
                        // A null item list is replaced by an empty one so the adapter never
                        // receives null; the repository field is read at delivery, so after a
                        // rebind the new adapter is filled.
                        repository.setTaskItems(data.getItems() != null ? data.getItems() : new ArrayList<TaskItemEntity>());
                        // Null or empty items show the placeholder; one or more items hide it with
                        // INVISIBLE, which keeps its layout space.
                        if (data.getItems() == null || data.getItems().size() == 0) emptyVisibility.set(View.VISIBLE);
                        else emptyVisibility.set(View.INVISIBLE);
                        getBinding(TaskViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    // Only this generic error shows a toast; every outcome, success included,
                    // stops the spinner.
                    @Override
                    public void onError(String message, int code) {
                        getBinding(TaskViewModel.this).refreshLayout.setRefreshing(false);
                        Toast.makeText(getContext(TaskViewModel.this), message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        getBinding(TaskViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDoubleLogin() {
                        getBinding(TaskViewModel.this).refreshLayout.setRefreshing(false);
                        // A double login also asks the navigator to refresh the user.
                        getNavigator(TaskViewModel.this).refreshUser();
                    }

                    @Override
                    public void onOldUser() {
                        getBinding(TaskViewModel.this).refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDelUser() {
                        getBinding(TaskViewModel.this).refreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Static accessors used by the anonymous observer; they read the fields at delivery time, so
     * responses follow the latest rebind.
     */
    public static HighTaskAdapter getRepository(TaskViewModel viewModel) {
        return viewModel.repository;
    }

    public static FragmentTaskHighWaitBinding getBinding(TaskViewModel viewModel) {
        return viewModel.binding;
    }

    public static Context getContext(TaskViewModel viewModel) {
        return viewModel.context;
    }

    public static UserActions getNavigator(TaskViewModel viewModel) {
        return viewModel.navigator;
    }

    public final void initView() {
        binding.refreshLayout.setColorSchemeResources(R.color.swipe_refresh_morandi_red,
                R.color.swipe_refresh_gold,
                R.color.swipe_refresh_green,
                R.color.swipe_refresh_blue);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TaskViewModel.this.refresh(true);
            }
        });
        // Created here, not in a field initializer, so it exists once the constructor returns;
        // rebind does not recreate it, so bound views keep the same field.
        this.emptyVisibility = new ObservableField<>();
        emptyVisibility.set(View.INVISIBLE);
    }

    // startRefresh 是否启动刷新动画
    public void refresh(boolean startRefresh) {
        // Passing false skips starting the spinner, but loadTasks still stops it when its response
        // arrives.
        if (startRefresh) binding.refreshLayout.setRefreshing(true);
        // The stored user is shown only when one exists; the task list is reloaded in every case.
        if (AccountManager.getInstance(context).getUser() != null) navigator.showUser(AccountManager.getInstance(context).getUser());
        loadTasks();
    }

    /**
     * Replaces the binding and adapter and reattaches the spinner colours and swipe listener to
     * the new layout.
     */
    public void rebind(final FragmentTaskHighWaitBinding binding, HighTaskAdapter taskAdapter2) {
        this.binding = binding;
        this.repository = taskAdapter2;
        binding.refreshLayout.setColorSchemeResources(R.color.swipe_refresh_morandi_red,
                R.color.swipe_refresh_gold,
                R.color.swipe_refresh_green,
                R.color.swipe_refresh_blue);
        this.binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                TaskViewModel.this.refresh(true);
            }
        });
    }

    public void onBack(View view) {
        // Forwards a back tap straight to the navigator.
        navigator.back();
    }
}
