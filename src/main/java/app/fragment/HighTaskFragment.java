package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TaskEntity;
import com.dorletor.vlwalk.model.entity.TaskItemEntity;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;

import app.adapter.HighTaskAdapter;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.FragmentTaskHighBinding;
import app.home.TaskItemViewModel;
import app.home.nav.ItemClickHandler;
import app.home.observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The high tab of TaskActivity: the high-reward tasks open to the user (TODO); a tap opens the
 * task. Approved tasks whose award waits in "My tasks" are announced in the activity's tips, with
 * the hint on the "My tasks" button.
 */
public class HighTaskFragment extends Fragment {
    public FragmentTaskHighBinding binding;
    public HighTaskAdapter adapter;
    public CompositeDisposable disposables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_high, container, false);
        if (adapter == null) {
            adapter = new HighTaskAdapter(new ItemClickHandler() {
                @Override
                public void onItemPress(View view, TaskItemViewModel item) {
                    Intent intent = new Intent(getActivity(), HighTaskDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("task_id", item.getId());
                    bundle.putString("operate", "new");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            adapter.setSelectable(true);
            adapter.setExpanded(true);
            adapter.setKeyword(getString(R.string.task_action_do));
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3, R.color.refresh_progress_4);
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTasks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public final void loadTasks() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("stat", "TODO");
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(ApiManager.getTaskApi().getTasks("TODO", RequestSigner.sign(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ListObserver() {
                    @Override
                    public void onSuccess(BaseEntity<TaskEntity> result) {
                        binding.swipeRefresh.setRefreshing(false);
                        ArrayList<TaskItemEntity> items = result.getData().getItems();
                        adapter.setTaskItems(items == null ? new ArrayList<TaskItemEntity>() : items);
                        binding.emptyView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                        loadToReceive();
                    }
                }));
    }

    /** Approved tasks with an award to receive: their titles become the tips, and the hint shows. */
    public final void loadToReceive() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("stat", "COMPLETE");
        disposables.add(ApiManager.getTaskApi().getTasks("COMPLETE", RequestSigner.sign(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ListObserver() {
                    @Override
                    public void onSuccess(BaseEntity<TaskEntity> result) {
                        if (!(getActivity() instanceof TaskActivity)) {
                            return;
                        }
                        TaskActivity.TaskMessageHandler handler = new TaskActivity.TaskMessageHandler((TaskActivity) getActivity());
                        ArrayList<TaskItemEntity> items = result.getData().getItems();
                        if (items == null || items.isEmpty()) {
                            handler.sendEmptyMessage(9005);
                            return;
                        }
                        ArrayList<String> tips = new ArrayList<>();
                        for (TaskItemEntity item : items) {
                            tips.add(item.getTitle() + " " + getString(R.string.task_award_format, item.getAwardNum()) + " - " + getString(R.string.task_tab_wait_receive));
                        }
                        Message message = handler.obtainMessage(9004);
                        message.getData().putStringArrayList("log", tips);
                        handler.sendMessage(message);
                        handler.sendEmptyMessage(9003);
                    }
                }));
    }

    public abstract class ListObserver extends ResultObserver<TaskEntity> {
        @Override
        public void onError(String msg, int errorType) {
            binding.swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
            binding.swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onOldUser() {
            binding.swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onDelUser() {
            binding.swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onDoubleLogin() {
            binding.swipeRefresh.setRefreshing(false);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
}
