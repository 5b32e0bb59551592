package app.home;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.OrderDetailEntity;
import com.dorletor.vlwalk.model.entity.OrderListEntity;

import app.adapter.OrderDetailAdapter;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityOrderListBinding;
import app.home.nav.ListClickHandler;
import app.home.nav.SubmitActions;
import app.home.observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * My orders: pages of 10 orders, the next page loaded when the list is scrolled to its end.
 */
public class OrderListPresenter implements ListClickHandler {

    public SubmitActions navigator;
    public Context context;
    public ActivityOrderListBinding binding;
    public OrderDetailAdapter adapter;
    public ArrayList<OrderDetailEntity> orders = new ArrayList<>();
    /** Last page loaded. */
    public int pageNo = 0;
    public boolean canLoadMore = false;
    public boolean loading = false;
    public CompositeDisposable disposables;

    public ObservableField<Integer> loadingVisibility = new ObservableField<>();
    public ObservableField<Integer> emptyVisibility = new ObservableField<>();

    public OrderListPresenter(SubmitActions navigator, Context context, ActivityOrderListBinding binding) {
        this.navigator = navigator;
        this.context = context;
        this.binding = binding;
        loadingVisibility.set(View.GONE);
        emptyVisibility.set(View.GONE);
        adapter = new OrderDetailAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && !loading
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadPage(pageNo + 1);
                }
            }
        });
        loadPage(1);
    }

    public void loadPage(int page) {
        loading = true;
        if (page == 1) {
            loadingVisibility.set(View.VISIBLE);
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("page_no", "" + page);
        params.put("page_size", "10");
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(ApiManager.getNApi().getOrderList(page, 10, RequestSigner.sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<OrderListEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<OrderListEntity> result) {
                        loading = false;
                        OrderListEntity list = result.getData();
                        if (page == 1) {
                            orders = new ArrayList<>();
                        }
                        orders.addAll(list.getItems());
                        adapter.setOrderDetails(orders);
                        pageNo = page;
                        canLoadMore = list.getTotalPages() > pageNo;
                        loadingVisibility.set(View.GONE);
                        emptyVisibility.set(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                        failed();
                    }

                    @Override
                    public void onErrorToken() {
                        failed();
                    }

                    @Override
                    public void onOldUser() {
                        failed();
                    }

                    @Override
                    public void onDelUser() {
                        failed();
                    }

                    @Override
                    public void onDoubleLogin() {
                        failed();
                        navigator.onSubmitDone();
                    }
                }));
    }

    private void failed() {
        loading = false;
        loadingVisibility.set(View.GONE);
        emptyVisibility.set(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public void onRetryClick(View view) {
        loadPage(1);
    }

    @Override
    public void onListClick(View view, OrderDetailViewModel item) {
    }

    @Override
    public void onListSelect(OrderDetailViewModel item, int position) {
    }
}
