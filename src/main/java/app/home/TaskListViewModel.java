/*
 * Drives a swipe-to-refresh list of tasks in the AUDITING state. Each refresh, whether from the
 * pull gesture or a direct call, first shows the current user through the navigator. It then
 * fetches the signed task list, hands the items to the adapter and toggles an empty-state
 * visibility. Every response path stops the spinner. A double login also asks the navigator to
 * refresh the user, and errors show their message as a toast. rebind swaps in a new binding and
 * adapter and reattaches the refresh listener.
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

import app.adapter.HighTaskAdapter;
import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentTaskHighVerifyBinding;
import app.home.nav.UserActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.TreeMap;

public class TaskListViewModel {
    public Context context;
    public UserActions navigator;
    public FragmentTaskHighVerifyBinding binding;
    public HighTaskAdapter taskRepo;
    /**
     * Holds an Android View visibility constant: INVISIBLE at first, and VISIBLE after a response
     * with a null or empty item list.
     */
    public ObservableField<Integer> emptyVisibility;
    /**
     * Created lazily on the first load; each later load adds another subscription to it.
     */
    public CompositeDisposable disposables;

    public TaskListViewModel(UserActions navigator, Context context, FragmentTaskHighVerifyBinding binding, HighTaskAdapter taskRepo) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.taskRepo = taskRepo;
        setupRefresh();
    }

    public final void setupRefresh() {
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4);

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The gesture path passes true, so the spinner is also set explicitly even though
                // the pull has already started it.
                refreshTasks(true);
            }
        });
        // Created only here and not in rebind, so the same observable field survives rebinding.
        emptyVisibility = new ObservableField<>();
        emptyVisibility.set(View.INVISIBLE);
    }


    public void refreshTasks(boolean manual) {
        // Passing false leaves the spinner untouched, but every response callback still sets it to
        // false.
        if (manual) {
            binding.swipeRefresh.setRefreshing(true);
        }
        // With no logged-in user, the user display is skipped but the tasks are still loaded.
        if (AccountManager.getInstance(context).getUser() != null) {
            navigator.showUser(AccountManager.getInstance(context).getUser());
        }
        loadAuditTasks();
    }

    /**
     * Unlike setupRefresh, this does not recreate emptyVisibility. Responses still in flight read
     * the binding and taskRepo fields, so they land on the new ones.
     */
    public void rebind(FragmentTaskHighVerifyBinding binding, HighTaskAdapter taskRepo) {
        this.binding = binding;
        this.taskRepo = taskRepo;
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3,
                R.color.refresh_progress_4);

        this.binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshTasks(true);
            }
        });
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public final void loadAuditTasks() {
        String stat = "AUDITING";
        TreeMap<String, String> map = new TreeMap<>();
        // The state is both passed as the request argument and put in the signed map, so the
        // signature covers it.
        map.put("stat", stat);
        Observable<BaseEntity<TaskEntity>> observable =
                ApiManager.getTaskApi()
                        .getTasks(stat, RequestSigner.sign(map));

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<TaskEntity>() {
                    @Override
                    public void onDelUser() {
                        // The observer reads the binding field when the response arrives, not the
                        // binding that was current when the request started.
                        binding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseEntity<TaskEntity> entity) {
                        TaskEntity taskEntity = entity.getData();
                        // A null item list becomes an empty list, so the adapter never receives
                        // null. For example, null items give an empty list here and VISIBLE on the
                        // next line.
                        taskRepo.setTaskItems(taskEntity.getItems() != null ? taskEntity.getItems() : new ArrayList<TaskItemEntity>());

                        if (taskEntity.getItems() == null || taskEntity.getItems().size() == 0) {
                            emptyVisibility.set(View.VISIBLE);
                        } else {
                            emptyVisibility.set(View.INVISIBLE);
                        }
                        binding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onOldUser() {
                        binding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onErrorToken() {
                        binding.swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onDoubleLogin() {
                        binding.swipeRefresh.setRefreshing(false);
                        // Double login is the only path that asks the navigator to refresh the
                        // user.
                        navigator.refreshUser();
                    }

                    @Override
                    public void onError(String message, int code) {
                        binding.swipeRefresh.setRefreshing(false);
                        // Only the message is shown; the error code is not used here.
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }));
    }

}
