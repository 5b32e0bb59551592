/*
 * Loads the user's tasks in the REFUSED state into a HighTaskAdapter behind a pull-to-refresh list
 * with an empty-state flag. Construction runs initView, which hooks the pull gesture to
 * refresh(true) and creates emptyVisibility before any request can finish. refresh updates the
 * shown user from AccountManager when one is cached and then calls loadRefusedTasks; results
 * arrive on the main thread, replace the adapter's items, set the empty flag and stop the spinner.
 * rebind points the presenter at a new binding and adapter, which later responses then use.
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
import app.databinding.FragmentTaskHighNotAccessBinding;
import app.home.nav.UserActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.TreeMap;

public class RefusedTaskPresenter {
    public Context context;
    public UserActions navigator;
    public FragmentTaskHighNotAccessBinding binding;
    public HighTaskAdapter adapter;
    /**
     * Shared by all loads of this presenter and created on first use.
     */
    public CompositeDisposable disposables;
    /**
     * INVISIBLE until a successful response says whether the list is empty.
     */
    public ObservableField<Integer> emptyVisibility;

    public RefusedTaskPresenter(UserActions nav, Context con, FragmentTaskHighNotAccessBinding b, HighTaskAdapter a) {
        context = con;
        navigator = nav;
        binding = b;
        adapter = a;

        initView();
    }

    public final void loadRefusedTasks() {

        TreeMap<String, String> params = new TreeMap<>();
        params.put("stat", "REFUSED");
        // REFUSED is passed directly and also as the stat entry of the sorted map handed to
        // RequestSigner.sign.
        Observable<BaseEntity<TaskEntity>> observable = ApiManager.getTaskApi().getTasks("REFUSED", RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<TaskEntity>() {
            @Override
            public void onSuccess(BaseEntity<TaskEntity> result) {
                TaskEntity task = result.getData();
                // Null items are replaced by an empty list, so the adapter is cleared rather than
                // left showing an earlier result.
                adapter.setTaskItems(task.getItems() != null ? task.getItems() : new ArrayList<TaskItemEntity>());

                // Example: an empty or null list sets VISIBLE; a list of 2 sets INVISIBLE.
                if (task.getItems() != null && task.getItems().size() != 0) {
                    emptyVisibility.set(View.INVISIBLE);
                } else {
                    emptyVisibility.set(View.VISIBLE);
                }

                // The spinner is turned off in each of the six callbacks, so it stops after any of
                // these outcomes.
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(String reason, int code) {
                binding.swipeRefresh.setRefreshing(false);
                // Only a plain error shows its reason to the user; the token, old-user and
                // deleted-user cases just stop the spinner.
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrorToken() {
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onDoubleLogin() {
                binding.swipeRefresh.setRefreshing(false);
                // This case also asks the navigator to refresh the user.
                navigator.refreshUser();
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

    public final void initView() {
        binding.swipeRefresh.setColorSchemeResources(R.color.blue, R.color.green, R.color.yellow, R.color.gray);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        emptyVisibility = new ObservableField<>();
        emptyVisibility.set(View.INVISIBLE);
    }

    public void refresh(boolean doRefresh) {
        if (doRefresh) {
            // When doRefresh is false the spinner is not turned on, yet the callbacks still turn
            // it off.
            binding.swipeRefresh.setRefreshing(true);
        }

        if (AccountManager.getInstance(context).getUser() != null) {
            navigator.showUser(AccountManager.getInstance(context).getUser());
        }

        loadRefusedTasks();
    }

    /**
     * emptyVisibility is not recreated, so the current empty state carries over; the pull listener
     * is set on the new layout because the old one held it.
     */
    public void rebind(FragmentTaskHighNotAccessBinding b, HighTaskAdapter a) {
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

    public void onBack(View view) {
        navigator.back();
    }
}
