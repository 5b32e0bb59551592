package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.UserEntity;

import app.adapter.HighTaskAdapter;
import app.common.Prefs;
import app.data.remote.AccountManager;
import app.databinding.ActivityMyHighTaskBinding;
import app.databinding.FragmentTaskHighNotAccessBinding;
import app.databinding.FragmentTaskHighReceiveBinding;
import app.databinding.FragmentTaskHighVerifyBinding;
import app.databinding.FragmentTaskHighWaitBinding;
import app.databinding.FragmentTaskHighWaitReceiveBinding;
import app.databinding.MyTaskTabItemBinding;
import app.home.CompletedTaskPresenter;
import app.home.RefusedTaskPresenter;
import app.home.TaskItemViewModel;
import app.home.TaskListViewModel;
import app.home.CompletedTaskListViewModel;
import app.home.TaskViewModel;
import app.home.nav.ItemClickHandler;
import app.home.nav.UserActions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's high-reward tasks, one tab per status: to do (TODO), reviewing (AUDITING), to receive
 * (COMPLETE), received (SUCCESS) and refused (REFUSED). The "go_tab" extra selects a tab.
 */
public class MyHighTaskActivity extends BaseActivity implements UserActions, TabHost.TabContentFactory {
    public ActivityMyHighTaskBinding binding;
    public UserEntity user;
    public final Map<String, MyTaskTabItemBinding> indicators = new LinkedHashMap<>();

    public TaskViewModel waitPresenter;
    public TaskListViewModel verifyPresenter;
    public CompletedTaskListViewModel waitReceivePresenter;
    public CompletedTaskPresenter receivePresenter;
    public RefusedTaskPresenter notAccessPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_high_task);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        binding.tabHost.setup();
        addTab("wait_tab", R.string.task_tab_wait);
        addTab("verify_tab", R.string.task_tab_verify);
        addTab("wait_receive_tab", R.string.task_tab_wait_receive);
        addTab("receive_tab", R.string.task_tab_receive);
        addTab("not_access_tab", R.string.task_tab_not_access);
        binding.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabState(tabId);
            }
        });
        selectTab(getIntent());
        updateTabState(binding.tabHost.getCurrentTabTag());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        selectTab(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (waitPresenter != null) waitPresenter.refresh(false);
        if (verifyPresenter != null) verifyPresenter.refreshTasks(false);
        if (waitReceivePresenter != null) waitReceivePresenter.refresh(false);
        if (receivePresenter != null) receivePresenter.refresh(false);
        if (notAccessPresenter != null) notAccessPresenter.refresh(false);
    }

    public final void selectTab(Intent intent) {
        String tab = intent == null ? null : intent.getStringExtra("go_tab");
        if (tab != null && indicators.containsKey(tab)) {
            binding.tabHost.setCurrentTabByTag(tab);
        }
    }

    public final void addTab(String tag, int label) {
        MyTaskTabItemBinding indicator = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.my_task_tab_item, null, false);
        indicator.tabText.setText(label);
        indicators.put(tag, indicator);
        binding.tabHost.addTab(binding.tabHost.newTabSpec(tag).setIndicator(indicator.getRoot()).setContent(this));
    }

    public final void updateTabState(String tabId) {
        for (Map.Entry<String, MyTaskTabItemBinding> entry : indicators.entrySet()) {
            boolean selected = entry.getKey().equals(tabId);
            entry.getValue().tabText.setTextColor(getResources().getColor(selected ? R.color.task_tab_text_selected : R.color.task_tab_text_normal));
            entry.getValue().tabIndicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Rows of every tab share the adapter's flags: the action label, whether a tap does anything. */
    public final HighTaskAdapter newAdapter(RecyclerView list, boolean selectable, int keyword, ItemClickHandler handler) {
        HighTaskAdapter adapter = new HighTaskAdapter(handler);
        adapter.setSelectable(selectable);
        adapter.setExpanded(true);
        adapter.setKeyword(getString(keyword));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        return adapter;
    }

    public final void openDetail(int taskId, String operate) {
        Intent intent = new Intent(this, HighTaskDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("task_id", taskId);
        bundle.putString("operate", operate);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public View createTabContent(String tag) {
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (tag) {
            case "verify_tab": {
                FragmentTaskHighVerifyBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_task_high_verify, binding.tabHost.getTabContentView(), false);
                HighTaskAdapter adapter = newAdapter(b.recyclerView, false, R.string.task_action_verify, null);
                verifyPresenter = new TaskListViewModel(this, this, b, adapter);
                b.setPresenter(verifyPresenter);
                verifyPresenter.refreshTasks(true);
                return b.getRoot();
            }
            case "wait_receive_tab": {
                FragmentTaskHighWaitReceiveBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_task_high_wait_receive, binding.tabHost.getTabContentView(), false);
                HighTaskAdapter adapter = newAdapter(b.recyclerView, true, R.string.task_action_receive, new ItemClickHandler() {
                    @Override
                    public void onItemPress(View view, TaskItemViewModel item) {
                        waitReceivePresenter.receiveTask(item.getId());
                    }
                });
                waitReceivePresenter = new CompletedTaskListViewModel(this, this, b, adapter);
                b.setPresenter(waitReceivePresenter);
                waitReceivePresenter.refresh(true);
                return b.getRoot();
            }
            case "receive_tab": {
                FragmentTaskHighReceiveBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_task_high_receive, binding.tabHost.getTabContentView(), false);
                HighTaskAdapter adapter = newAdapter(b.recyclerView, false, R.string.task_action_done, null);
                receivePresenter = new CompletedTaskPresenter(this, this, b, adapter);
                b.setPresenter(receivePresenter);
                receivePresenter.refresh(true);
                return b.getRoot();
            }
            case "not_access_tab": {
                FragmentTaskHighNotAccessBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_task_high_not_access, binding.tabHost.getTabContentView(), false);
                HighTaskAdapter adapter = newAdapter(b.recyclerView, true, R.string.task_action_redo, new ItemClickHandler() {
                    @Override
                    public void onItemPress(View view, TaskItemViewModel item) {
                        openDetail(item.getId(), "edit");
                    }
                });
                notAccessPresenter = new RefusedTaskPresenter(this, this, b, adapter);
                b.setPresenter(notAccessPresenter);
                notAccessPresenter.refresh(true);
                return b.getRoot();
            }
            default: {
                FragmentTaskHighWaitBinding b = DataBindingUtil.inflate(inflater, R.layout.fragment_task_high_wait, binding.tabHost.getTabContentView(), false);
                HighTaskAdapter adapter = newAdapter(b.recyclerView, true, R.string.task_action_do, new ItemClickHandler() {
                    @Override
                    public void onItemPress(View view, TaskItemViewModel item) {
                        openDetail(item.getId(), "new");
                    }
                });
                waitPresenter = new TaskViewModel(this, this, b, adapter);
                b.setPresenter(waitPresenter);
                waitPresenter.refresh(true);
                return b.getRoot();
            }
        }
    }

    @Override
    public void showUser(UserEntity entity) {
        this.user = entity;
    }

    /** The coin screen for a received task award. */
    @Override
    public void updateUser(int award, int balance, boolean limit, String awardId, boolean videoDouble) {
        if (award == 0) {
            return;
        }
        Intent intent = new Intent(this, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", awardId);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", limit);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", videoDouble);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void back() {
        finish();
    }

    /** Signed in elsewhere: sign in again. */
    @Override
    public void refreshUser() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /** The token is no longer valid: forget the login and sign in again. */
    @Override
    public void logoutUser() {
        Prefs.saveToken(this, "", true, false);
        AccountManager.getInstance(this).setUser(null);
        startActivity(new Intent(this, LoginActivity.class));
    }
}
