/*
 * Drives the address list screen: the constructor creates the three visibility fields and a
 * RecyclerView adapter for the activity layout, and loadAddresses fetches the addresses. The fetch
 * runs on an io thread, and its callbacks run on the main thread. The visibility fields start
 * GONE; loading is shown while a request runs, and its outcome decides whether the empty view and
 * the list are shown. Item clicks and long clicks pass the chosen address's fields to the
 * navigator for sharing. Each request is added to a CompositeDisposable that is created on first
 * use.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorletor.vlwalk.model.entity.AddrEntity;
import com.dorletor.vlwalk.model.entity.AddrsListEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;

import app.adapter.AddressAdapter;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityAddrListBinding;
import app.home.nav.ShareActions;
import app.home.nav.ViewClickHandler;
import app.home.observer.ResultObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * View model for the address list screen
 */
public class AddressListViewModel {

    public ShareActions navigator;
    public ActivityAddrListBinding binding;
    public Context context;
    public io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Null until the first successful load; each success replaces it with the list from the
     * response, and the adapter gets the same list.
     */
    public ArrayList<AddrEntity> addresses;
    public AddressAdapter adapter;

    /**
     * Each field holds a View visibility constant (VISIBLE or GONE) for the layout to bind to.
     * initViews creates them, so they are set before any load runs.
     */
    public ObservableField<Integer> loadingVisibility;
    public ObservableField<Integer> emptyVisibility;
    public ObservableField<Integer> listVisibility;

    /**
     * The fields are assigned before initViews because initViews reads binding, context and
     * navigator.
     */
    public AddressListViewModel(ShareActions navigator, Context context, final ActivityAddrListBinding binding) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;

        initViews();
    }

    public void onAddClick(View view) {
        navigator.showShareMenu();
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    /**
     * 加载地址
     */
    public void loadAddresses() {
        // Loading is shown before the request starts, and every callback below sets it back to
        // GONE.
        this.loadingVisibility.set(View.VISIBLE);

        // No query parameters are sent, but the empty sorted map is still signed to build the
        // header value.
        Map<String, String> paramsMap = new TreeMap<>();
        String headerMap = RequestSigner.sign(paramsMap);

        io.reactivex.Observable requestObservable = ApiManager.getAddressApi().listAddresses(headerMap);

        // One CompositeDisposable holds every request from this view model; a retry adds to the
        // same one.
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {

                    // Every outcome other than success hides the loading, empty and list views. A
                    // double login also ends the share flow through the navigator.
                    @Override
                    public void onDoubleLogin() {
                        loadingVisibility.set(View.GONE);
                        emptyVisibility.set(View.GONE);
                        listVisibility.set(View.GONE);

                        AddressListViewModel.this.navigator.onShareDone();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingVisibility.set(View.GONE);
                        emptyVisibility.set(View.GONE);
                        listVisibility.set(View.GONE);
                    }

                    @Override
                    public void onOldUser() {
                        loadingVisibility.set(View.GONE);
                        emptyVisibility.set(View.GONE);
                        listVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDelUser() {
                        loadingVisibility.set(View.GONE);
                        emptyVisibility.set(View.GONE);
                        listVisibility.set(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        // The response data is cast to AddrsListEntity, and its item list becomes
                        // the adapter's data.
                        AddrsListEntity addrsListEntity = (AddrsListEntity)result.getData();
                        addresses = addrsListEntity.getItems();
                        adapter.setAddresses(addresses);

                        loadingVisibility.set(View.GONE);
                        // With zero items, both the empty view and the list are visible; with
                        // three items, the empty view is GONE and the list is VISIBLE.
                        if (addresses.size() == 0) {
                            emptyVisibility.set(View.VISIBLE);
                        } else {
                            emptyVisibility.set(View.GONE);
                        }
                        listVisibility.set(View.VISIBLE);
                    }

                    @Override
                    public void onError(String msg,int errorCode) {
                        loadingVisibility.set(View.GONE);
                        emptyVisibility.set(View.GONE);
                        listVisibility.set(View.GONE);
                    }
                }));
    }

    /**
     * Puts every visibility field back to GONE and builds a new adapter, so calling it again drops
     * the loaded rows from the RecyclerView.
     */
    public final void initViews(){

        loadingVisibility = new ObservableField<>();
        emptyVisibility = new ObservableField<>();
        listVisibility = new ObservableField<>();

        loadingVisibility.set(View.GONE);
        emptyVisibility.set(View.GONE);
        listVisibility.set(View.GONE);

        // A long click shares a card built from each address part, the id and the default flag; a
        // plain click shares to WeChat with the joined full address and the id.
        adapter = new AddressAdapter(new ViewClickHandler(){

            @Override
            public void onItemLongClick(View view, AddressViewModel vm) {
                navigator.shareCard(vm.getName(), vm.getPhone(), vm.getEntity().getProvince(),
                        vm.getEntity().getCity(), vm.getEntity().getDistrict(), vm.getEntity().getAddress(), vm.getEntity().getId(), vm.getEntity().getIsDefault());
            }

            @Override
            public void onItemClick(View view, AddressViewModel vm) {
                navigator.shareToWx(vm.getName(), vm.getPhone(), vm.getFullAddress(),vm.getEntity().getId());
            }
        });

        // Tells RecyclerView that item ids stay the same for the same address, so views can be
        // matched by id when setAddresses changes the data.
        adapter.setHasStableIds(true);

        // The list scrolls vertically, which is LinearLayoutManager's default, inside the
        // binding's RecyclerView.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * A retry repeats the whole load, so loading is shown again until the new response arrives.
     */
    public void onRetryClick(View view) {
        loadAddresses();
    }


}
