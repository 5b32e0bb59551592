package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.MsgEntity;
import com.dorletor.vlwalk.model.entity.MsgListEntity;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityMessageListBinding;
import app.databinding.ItemMessageBinding;
import app.home.observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The user's messages from the server; a row opens MessageDetailActivity.
 */
public class MessageListActivity extends BaseActivity {
    public ActivityMessageListBinding binding;
    public MessageAdapter adapter;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_list);
        binding.backButton.setOnClickListener(v -> finish());
        adapter = new MessageAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::loadMessages);
        binding.refreshLayout.setRefreshing(true);
        loadMessages();
    }

    public void loadMessages() {
        String sign = RequestSigner.sign(new TreeMap<String, String>());
        disposables.add(ApiManager.getUserApi().getMsgList(sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<MsgListEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<MsgListEntity> result) {
                        List<MsgEntity> items = result.getData() == null ? null : result.getData().getItems();
                        showMessages(items == null ? new ArrayList<MsgEntity>() : items);
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                        binding.refreshLayout.setRefreshing(false);
                        Toast.makeText(MessageListActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onOldUser() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDelUser() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDoubleLogin() {
                        binding.refreshLayout.setRefreshing(false);
                    }
                }));
    }

    public void showMessages(List<MsgEntity> items) {
        binding.refreshLayout.setRefreshing(false);
        adapter.setItems(items);
        binding.emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void openMessage(MsgEntity message) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", message.getTitle());
        bundle.putString("message", message.getContent());
        bundle.putString("time", message.getMsgTime());
        bundle.putInt("id", message.getId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        public List<MsgEntity> items = new ArrayList<>();

        public void setItems(List<MsgEntity> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemMessageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_message, parent, false);
            return new MessageHolder(binding);
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            final MsgEntity message = items.get(position);
            holder.binding.setData(message);
            holder.binding.executePendingBindings();
            holder.binding.rootLayout.setOnClickListener(v -> openMessage(message));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public ItemMessageBinding binding;

        public MessageHolder(ItemMessageBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
        }
    }
}
