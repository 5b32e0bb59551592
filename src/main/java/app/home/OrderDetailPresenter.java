package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.AddrEntity;
import com.dorletor.vlwalk.model.entity.AddrsListEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.OrderEntity;
import com.dorletor.vlwalk.model.entity.ProductDetailEntity;
import com.dorletor.vlwalk.model.entity.ProductEntity;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityOrderDetailBinding;
import app.home.nav.MenuActions;
import app.home.observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Order confirmation: shows the product and the delivery address, lets the address be chosen or
 * added, and places the order, which the server pays with the user's coins.
 */
public class OrderDetailPresenter {

    /** Server code for a coin balance below the product's price. */
    public static final int NOT_ENOUGH_COINS = 4100;

    public MenuActions navigator;
    public Context context;
    public ActivityOrderDetailBinding binding;
    public String productId;
    public ProductEntity product;
    /** Id of the chosen address, -1 while none is chosen. */
    public int addressId = -1;
    public boolean needReload = false;
    public CompositeDisposable disposables;

    public ObservableField<Integer> loadingVisibility = new ObservableField<>();
    public ObservableField<Integer> contentVisibility = new ObservableField<>();
    public ObservableField<Integer> addressVisibility = new ObservableField<>();
    public ObservableField<Integer> noAddressVisibility = new ObservableField<>();
    public ObservableField<String> productTitle = new ObservableField<>();
    public ObservableField<String> productPrice = new ObservableField<>();
    public ObservableField<String> productImage = new ObservableField<>();
    public ObservableField<String> contactName = new ObservableField<>();
    public ObservableField<String> contactPhone = new ObservableField<>();
    public ObservableField<String> contactAddress = new ObservableField<>();

    public OrderDetailPresenter(MenuActions navigator, Context context, ActivityOrderDetailBinding binding, String productId) {
        this.navigator = navigator;
        this.context = context;
        this.binding = binding;
        this.productId = productId;
        loadingVisibility.set(View.GONE);
        contentVisibility.set(View.INVISIBLE);
        addressVisibility.set(View.GONE);
        noAddressVisibility.set(View.VISIBLE);
        reload(true);
    }

    private CompositeDisposable disposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    public void reload(boolean showLoading) {
        if (showLoading) {
            loadingVisibility.set(View.VISIBLE);
        }
        loadProduct();
        loadAddresses();
    }

    public void loadProduct() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", productId);
        disposables().add(ApiManager.getNApi().getProductDetail(productId, RequestSigner.sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ProductDetailEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<ProductDetailEntity> result) {
                        product = result.getData().getProduct();
                        productTitle.set(product.getTitle());
                        productPrice.set(product.getAmount() + context.getString(R.string.product_coin));
                        productImage.set(product.getImgUrl());
                        loadingVisibility.set(View.GONE);
                        contentVisibility.set(View.VISIBLE);
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                        loadingVisibility.set(View.GONE);
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingVisibility.set(View.GONE);
                    }

                    @Override
                    public void onOldUser() {
                        loadingVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDelUser() {
                        loadingVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingVisibility.set(View.GONE);
                        needReload = true;
                        navigator.onMenuDone();
                    }
                }));
    }

    /** Takes the default address (else the first) when none is chosen yet. */
    public void loadAddresses() {
        disposables().add(ApiManager.getAddressApi().listAddresses(RequestSigner.sign(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<AddrsListEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<AddrsListEntity> result) {
                        if (addressId != -1 || result.getData().getItems() == null) {
                            return;
                        }
                        AddrEntity chosen = null;
                        for (AddrEntity addr : result.getData().getItems()) {
                            if (chosen == null || addr.getIsDefault() == 1) {
                                chosen = addr;
                            }
                        }
                        if (chosen != null) {
                            AddressViewModel vm = new AddressViewModel(chosen);
                            saveAddress(vm.getName(), vm.getPhone(), vm.getFullAddress().trim(), chosen.getId());
                        }
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                    }
                }));
    }

    /** The address chosen in the list or just added; a missing id (-1) leaves none chosen. */
    public void saveAddress(String name, String phone, String address, int id) {
        addressId = id;
        contactName.set(name);
        contactPhone.set(phone);
        contactAddress.set(address);
        addressVisibility.set(id == -1 ? View.GONE : View.VISIBLE);
        noAddressVisibility.set(id == -1 ? View.VISIBLE : View.GONE);
    }

    /** The address screens were left without a choice: take one if the list has gained one. */
    public void onAddressCancelled() {
        loadAddresses();
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public void onAddressClick(View view) {
        if (addressId == -1) {
            navigator.resetMenu();
        } else {
            navigator.selectMenu(addressId);
        }
    }

    public void onSubmitClick(View view) {
        if (addressId == -1) {
            navigator.resetMenu();
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("goods_id", productId);
        params.put("address_id", "" + addressId);
        RequestBody goodsBody = RequestBody.create(MediaType.parse("multipart/form-data"), productId);
        RequestBody addressBody = RequestBody.create(MediaType.parse("multipart/form-data"), "" + addressId);
        loadingVisibility.set(View.VISIBLE);
        disposables().add(ApiManager.getNApi().placeOrder(goodsBody, addressBody, RequestSigner.sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<OrderEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<OrderEntity> result) {
                        loadingVisibility.set(View.GONE);
                        navigator.hideMenu();
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                        loadingVisibility.set(View.GONE);
                        if (errorType == NOT_ENOUGH_COINS) {
                            navigator.showMenu();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErrorToken() {
                        loadingVisibility.set(View.GONE);
                    }

                    @Override
                    public void onOldUser() {
                        loadingVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDelUser() {
                        loadingVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingVisibility.set(View.GONE);
                        needReload = true;
                        navigator.onMenuDone();
                    }
                }));
    }
}
