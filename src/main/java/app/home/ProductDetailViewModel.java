/*
 * Drives a product detail screen whose layout binds to the public ObservableFields. The
 * constructor creates those fields, then requests the product detail. A success fills the title,
 * price texts, badge and banner. Any failure switches the visibility fields to the error state.
 * Buy clicks branch on guest status, the saved token, the coin balance and exchangeability, and
 * send each outcome to GalleryActions. The user field stays null until loadUserInfo or
 * handleUserInfo sets it, so the buy checks depend on that call having finished.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ProductDetailEntity;
import com.dorletor.vlwalk.model.entity.ProductEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.common.DateUtils;
import app.common.EventCollector;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityGoodBinding;
import app.adapter.BannerImageAdapter;
import app.home.nav.GalleryActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.TreeMap;

public class ProductDetailViewModel {

    /**
     * Each visibility field holds a View constant (VISIBLE, INVISIBLE or GONE), and the layout
     * binds it to one region's visibility.
     */
    public ObservableField<Integer> loadingVisibility;
    public ObservableField<Integer> errorVisibility;
    public ObservableField<Integer> contentVisibility;
    public ObservableField<Integer> bottomVisibility;
    public ObservableField<String> productTitle;
    public ObservableField<String> originalPrice;
    public ObservableField<String> currentPrice;
    public ObservableField<String> salesText;
    /**
     * Set to the exchangeable or unexchangeable badge, depending on the product's exchangeable
     * flag.
     */
    public ObservableField<Drawable> badgeDrawable;

    public Context context;
    public GalleryActions navigator;
    /**
     * Null until a detail request succeeds; onBuyClick checks for null before reading the amount
     * or exchangeable flag.
     */
    public ProductEntity product;
    /**
     * While null, onBuyClick treats the visitor as a non-guest and skips the coin comparison.
     */
    public UserEntity user;

    /**
     * Shared by the detail and user requests and created on first use by whichever runs first.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Holds the most recent insufficient-coin dialog built in onBuyClick.
     */
    public AlertDialog dialog;

    public ActivityGoodBinding binding;

    public String productId;

    public ProductDetailViewModel(GalleryActions navigator, Context context, ActivityGoodBinding binding,
                                  String productId) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.productId = productId;

        // initViews must run first, because loadProductDetail sets loadingVisibility, which would
        // still be null otherwise.
        initViews();

        loadProductDetail();
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    /**
     * Starting state: loading, error and bottom bar are GONE, and content is INVISIBLE, so it
     * keeps its layout space until data arrives.
     */
    public final void initViews() {
        loadingVisibility = new ObservableField<>();
        errorVisibility = new ObservableField<>();
        contentVisibility = new ObservableField<>();
        bottomVisibility = new ObservableField<>();
        productTitle = new ObservableField<>();
        originalPrice = new ObservableField<>();
        currentPrice = new ObservableField<>();
        salesText = new ObservableField<>();
        badgeDrawable = new ObservableField<>();

        loadingVisibility.set(View.GONE);
        errorVisibility.set(View.GONE);
        bottomVisibility.set(View.GONE);
        contentVisibility.set(View.INVISIBLE);

        // ORs in the strike-through flag, so the original price is drawn crossed out and its
        // existing paint flags are kept.
        binding.priceText.setPaintFlags(binding.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void onRetryClick(View view) {
        // Resets the gallery, then reloads; the error view stays visible alongside the loading
        // view until the new response changes it.
        navigator.resetGallery();
        loadProductDetail();
    }

    public final void loadProductDetail() {
        loadingVisibility.set(View.VISIBLE);

        // A TreeMap keeps keys sorted, so the signed input is ordered the same way on every call;
        // only the id goes into the signature.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", productId);
        String string = RequestSigner.sign(params);
        Observable<BaseEntity<ProductDetailEntity>> observable = ApiManager.getNApi().getProductDetail(productId, string);
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        // The request runs on the io scheduler and callbacks run on the main thread, so the field
        // updates and banner calls below happen on the UI thread.
        disposables.add((io.reactivex.disposables.Disposable) observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ProductDetailEntity>() {

                    @Override
                    public void onSuccess(BaseEntity<ProductDetailEntity> resp) {
                        ProductDetailEntity ctt = resp.getData();

                        // Kept for onBuyClick, which compares its amount with the user's coins and
                        // reads its exchangeable flag.
                        product = ctt.getProduct();

                        productTitle.set(ctt.getProduct().getTitle());
                        // Price 30 yields "30" plus the product_money text; the amount and
                        // exchange count below get the coin and product_recruit suffixes the same
                        // way.
                        originalPrice.set(ctt.getProduct().getPrice() +
                                VlwalkApplication.getAppContext().getResources().getString(R.string.product_money));
                        currentPrice.set(ctt.getProduct().getAmount() +
                                VlwalkApplication.getAppContext().getResources().getString(R.string.product_coin));
                        salesText.set(ctt.getProduct().getExchangeNum() +
                                VlwalkApplication.getAppContext().getResources().getString(R.string.product_recruit));

                        if (ctt.getProduct().getExchangeable()) {
                            badgeDrawable.set(context.getResources().getDrawable(R.drawable.badge_exchangeable));
                        } else {
                            badgeDrawable.set(context.getResources().getDrawable(R.drawable.badge_unexchangeable));

                        }

                        // Halts any running banner rotation before updateBanners installs a new
                        // adapter and starts it again, as happens on a retry.
                        binding.banner.stop();

                        updateBanners(ctt.getProduct().getPics());
                        // Success state: loading and error hidden, content and bottom bar shown.
                        loadingVisibility.set(View.GONE);
                        errorVisibility.set(View.GONE);
                        contentVisibility.set(View.VISIBLE);
                        bottomVisibility.set(View.VISIBLE);
                    }

                    @Override
                    public void onError(String errMsg, int code) {
                        // Every failure callback sets the same error state, with content and
                        // bottom bar INVISIBLE; onRetryClick reloads from there.
                        loadingVisibility.set(View.GONE);
                        errorVisibility.set(View.VISIBLE);
                        contentVisibility.set(View.INVISIBLE);
                        bottomVisibility.set(View.INVISIBLE);
                    }

                    @Override
                    public void onOldUser() {
                        loadingVisibility.set(View.GONE);
                        errorVisibility.set(View.VISIBLE);
                        contentVisibility.set(View.INVISIBLE);
                        bottomVisibility.set(View.INVISIBLE);
                    }

                    @Override
                    public void onDelUser() {
                        loadingVisibility.set(View.GONE);
                        errorVisibility.set(View.VISIBLE);
                        contentVisibility.set(View.INVISIBLE);
                        bottomVisibility.set(View.INVISIBLE);
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingVisibility.set(View.GONE);
                        errorVisibility.set(View.VISIBLE);
                        contentVisibility.set(View.INVISIBLE);
                        bottomVisibility.set(View.INVISIBLE);

                        // Double login is the only detail failure that also calls onGalleryDone.
                        navigator.onGalleryDone();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingVisibility.set(View.GONE);
                        errorVisibility.set(View.VISIBLE);
                        contentVisibility.set(View.INVISIBLE);
                        bottomVisibility.set(View.INVISIBLE);
                    }
                }));
    }

    /**
     * Sets up the banner to cycle every 5000 ms with a circle indicator, starting immediately.
     */
    public final void updateBanners(ArrayList<String> images) {
        binding.banner.setAdapter(new BannerImageAdapter(images))
                .setLoopTime(5000L)
                .setIndicator(new CircleIndicator(context))
                .start();

        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opens the image viewer at the tapped position only when the list exists and
                // holds that index, e.g. position 2 needs at least 3 images.
                if (images != null && images.size() > position) {
                    navigator.showImages(images, position);
                }
            }
        });
    }

    public void onBuyClick(View view) {
        // The event is tracked before any branching, so every buy tap is recorded, with the
        // current time in milliseconds as text.
        EventCollector.getInstance(context).track("1002", "bbw_fl", "" + System.currentTimeMillis(), null,
                productId, null, null, null);

        // 如果是游客 提醒游客去登录
        if (user != null && user.isGuest()) {

            // Guests get a custom dialog prompting them to log in instead of proceeding to a
            // purchase.
            AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.Dialog).create();
            View dialogContentView = LayoutInflater.from(context).inflate(R.layout.dialog_guest, null);
            TextView dialogGuestTitle = dialogContentView.findViewById(R.id.dialog_guest_title);
            Button dialogGuestCancel = dialogContentView.findViewById(R.id.dialog_guest_cancel);
            Button dialogGuestJump = dialogContentView.findViewById(R.id.dialog_guest_jump);
            dialogGuestTitle.setText(R.string.guest_login_desc);
            alertDialog.show();
            // Not cancelable, so only the two buttons close it.
            alertDialog.setCancelable(false);

            // The inflated layout is set after show() and replaces the dialog's default content.
            alertDialog.setContentView(dialogContentView);
            dialogGuestCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            dialogGuestJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The jump button closes the gallery before dismissing the dialog.
                    navigator.closeGallery();
                    alertDialog.dismiss();
                }
            });
            // Width is 320 dp converted to pixels for this screen; height wraps the content.
            alertDialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // With no saved token, saveImage is called instead of any coin or exchange check.
            String token = Prefs.getString(context, PrefKeys.TOKEN, "");
            if (token == null || "".equals(token)) {
                navigator.saveImage();
            } else {
                // Shows the insufficient-coin dialog only when the price exceeds the balance:
                // amount 500 with 300 coins shows it, while 300 with 300 falls through. If the
                // product or user is null, this check is skipped.
                if (product != null && user != null && product.getAmount() > user.getCoin()) {
                    dialog = new AlertDialog.Builder(context).setIcon(R.mipmap.ic_launcher)
                            .setMessage(R.string.gallery_dialog_confirm_coin_hint)
                            .setPositiveButton(R.string.basic_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Confirming dismisses the dialog and hands off through
                                    // onGalleryDone.
                                    navigator.onGalleryDone();
                                }
                            })
                            .setNegativeButton(R.string.basic_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    // getButton returns the buttons only after show(), so the recoloring must
                    // follow show().
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.color_3FDCA8));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                } else if (product != null && !product.getExchangeable()) {
                    // do nothing
                } else {
                    // Reached when the product is exchangeable, or when it has not loaded yet
                    // (product null).
                    navigator.showImage(productId);
                }
            }
        }
    }

    /**
     * Without a saved token, returns early and user keeps its current value; otherwise it signs an
     * empty parameter map for the request.
     */
    public void loadUserInfo() {
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        String paramsStr = RequestSigner.sign(params);
        Observable<BaseEntity<UserEntity>> observable = ApiManager.getUserApi().getUserInfo(paramsStr);
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<UserEntity>() {

                    @Override
                    public void onSuccess(BaseEntity<UserEntity> resp) {
                        UserEntity ctt = resp.getData();
                        // Stores the user in AccountManager and records today's date under
                        // USER_DATE, then reads the user back from AccountManager for the field.
                        AccountManager.getInstance(context.getApplicationContext()).setUser(ctt);
                        Prefs.putString(context, PrefKeys.USER_DATE, DateUtils.today());

                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        handleUserInfo(user);
                    }

                    @Override
                    public void onError(String errMsg, int code) {
                        // Each failure clears user, so onBuyClick drops the guest and coin checks
                        // until a later success.
                        user = null;
                    }

                    @Override
                    public void onOldUser() {
                        user = null;
                    }

                    @Override
                    public void onDelUser() {
                        user = null;
                    }

                    @Override
                    public void onDoubleLogin() {
                        user = null;
                        navigator.onGalleryDone();
                    }

                    @Override
                    public void onErrorToken() {
                        user = null;
                    }
                }));
    }

    /**
     * The argument must be non-null because it is dereferenced. shareImage is called only when the
     * user has a new login reward and Prefs reports it as not yet shown.
     */
    public void handleUserInfo(UserEntity user) {
        this.user = user;
        if (user.isHasNewLoginRp() && !Boolean.valueOf(Prefs.isLoginRpShown(context))) {
            navigator.shareImage();
        }
    }
}
