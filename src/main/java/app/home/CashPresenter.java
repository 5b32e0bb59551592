package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.CashEntity;
import com.dorletor.vlwalk.model.entity.CashListEntity;
import com.dorletor.vlwalk.model.entity.CashUserEntity;
import com.dorletor.vlwalk.model.entity.GetCashEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityGetCashBinding;
import app.databinding.ItemCashBinding;
import app.home.nav.DetailActions;
import app.home.observer.ResultObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Cash-out screen: the coin balance, the amounts to pick from and the withdrawal. A missing phone
 * sends the user to bind one, a missing invite to the invite page; a withdrawal done is followed by
 * the required reward videos (DetailActions.loadDetail), after which the balance is refreshed.
 */
public class CashPresenter {
    /** Server codes of a refused withdrawal (see the backend). */
    static final int NEED_PHONE = 4101;
    static final int NEED_INVITE = 4102;

    public final ObservableField<String> balanceText = new ObservableField<>();
    public final ObservableField<String> descText = new ObservableField<>();
    public final ObservableField<Integer> loadingVisible = new ObservableField<>();

    private final Context context;
    private final DetailActions navigator;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CashAdapter adapter = new CashAdapter();
    private CashUserEntity user;
    /** The amount waiting on a phone binding; withdrawn on return once the phone is bound. */
    private CashEntity pending;

    public CashPresenter(Context context, DetailActions navigator, ActivityGetCashBinding binding) {
        loadingVisible.set(View.GONE);
        this.context = context;
        this.navigator = navigator;
        binding.cashList.setLayoutManager(new GridLayoutManager(context, 3));
        binding.cashList.setAdapter(adapter);
    }

    public void onBackClick(View v) {
        navigator.back();
    }

    public void onEarnClick(View v) {
        navigator.refreshDetail();
    }

    public void onInviteClick(View v) {
        navigator.hideDetail();
    }

    public void onWithdrawClick(View v) {
        CashEntity item = adapter.selected();
        if (item == null) {
            Toast.makeText(context, R.string.cash_pick_amount, Toast.LENGTH_SHORT).show();
            return;
        }
        if (user != null && !user.isBindPhone()) {
            pending = item;
            openBindPhone();
            return;
        }
        withdraw(item);
    }

    /** On each return to the screen: reloads, then goes on with a withdrawal that waited on a phone. */
    public void checkPending() {
        load(true);
    }

    /** A WeChat code handed back to the screen binds WeChat to the account, then reloads. */
    public void handleUrl(String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("value", code);
        subscribe(ApiManager.getBindApi().bindWeixin(RequestBody.create(MediaType.parse("multipart/form-data"), code),
                RequestSigner.sign(params)), new Done() {
            @Override
            public void onSuccess(BaseEntity result) {
                loadingVisible.set(View.GONE);
                refreshBalance();
            }
        });
    }

    public void refreshBalance() {
        load(false);
    }

    private void openBindPhone() {
        if (user != null && user.isGuest()) {
            navigator.showDetail();
        } else {
            navigator.clearDetail();
        }
    }

    private void load(final boolean resumePending) {
        subscribe(ApiManager.getCashApi().getCashList(RequestSigner.sign(new TreeMap<String, String>())), new Done() {
            @Override
            public void onSuccess(BaseEntity result) {
                loadingVisible.set(View.GONE);
                CashListEntity list = (CashListEntity) result.getData();
                user = list.getUser();
                balanceText.set(String.valueOf(list.getBalance()));
                adapter.setItems(list.getItems());
                if (resumePending && pending != null && user != null && user.isBindPhone()) {
                    CashEntity item = pending;
                    pending = null;
                    withdraw(item);
                }
            }
        });
    }

    private void withdraw(CashEntity item) {
        String id = String.valueOf(item.getId());
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        subscribe(ApiManager.getCashApi().withdraw(RequestBody.create(MediaType.parse("multipart/form-data"), id),
                RequestSigner.sign(params)), new Done() {
            @Override
            public void onSuccess(BaseEntity result) {
                loadingVisible.set(View.GONE);
                GetCashEntity cash = (GetCashEntity) result.getData();
                balanceText.set(String.valueOf(cash.getBalance()));
                descText.set(cash.message);
                navigator.loadDetail();
            }

            @Override
            public void onError(String msg, int code) {
                loadingVisible.set(View.GONE);
                if (code == NEED_PHONE) {
                    pending = item;
                    openBindPhone();
                } else if (code == NEED_INVITE) {
                    navigator.hideDetail();
                } else {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void subscribe(Observable observable, Done observer) {
        loadingVisible.set(View.VISIBLE);
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /** The account outcomes shared by every call of this screen. */
    abstract class Done extends ResultObserver {
        @Override
        public void onError(String msg, int code) {
            loadingVisible.set(View.GONE);
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
            loadingVisible.set(View.GONE);
            navigator.onDetailDone();
        }

        @Override
        public void onOldUser() {
            loadingVisible.set(View.GONE);
        }

        @Override
        public void onDelUser() {
            loadingVisible.set(View.GONE);
        }

        @Override
        public void onDoubleLogin() {
            loadingVisible.set(View.GONE);
            navigator.onDetailDone();
        }
    }

    /** The amounts; a tap selects one. */
    static class CashAdapter extends RecyclerView.Adapter<CashAdapter.Holder> {
        private final List<CashEntity> items = new ArrayList<>();

        void setItems(List<CashEntity> list) {
            CashEntity old = selected();
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            for (CashEntity item : items) {
                item.setClick(old != null && old.getId() == item.getId());
            }
            notifyDataSetChanged();
        }

        CashEntity selected() {
            for (CashEntity item : items) {
                if (item.isClick()) {
                    return item;
                }
            }
            return null;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash, parent, false);
            return new Holder(new ItemCashBinding(null, view));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            holder.binding.setItem(items.get(position));
            holder.binding.executePendingBindings();
            holder.itemView.setOnClickListener(v -> {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setClick(i == position);
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ItemCashBinding binding;

            Holder(ItemCashBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
