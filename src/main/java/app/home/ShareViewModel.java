/*
 * Builds an invite card from the logged-in, non-guest account and renders a QR code of the invite
 * URL on a background thread. On a share tap it snapshots the card area into a bitmap, reports the
 * share to the server and sends the image to WeChat in the chosen scene. A share overlay is shown
 * by the more button and hidden by close and after every share attempt. A WeChat refresh receiver
 * is registered lazily by the first share that finds WeChat installed, and unregisterWxRefresh
 * releases it.
 */
package app.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;

import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityInviteShareBinding;
import app.home.nav.BackHandler;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

public class ShareViewModel {
    public ObservableField<String> title;
    public ObservableField<String> subtitle;
    public ObservableField<String> header;
    public String nickname;
    public String avatarUrl;
    public String levelText;
    public IWXAPI wxApi;
    /**
     * Stays null until the first share that finds WeChat installed, so at most one receiver is
     * registered at a time.
     */
    private BroadcastReceiver wxRefreshReceiver;
    public Context context;
    public BackHandler navigator;
    public String userId;
    public ActivityInviteShareBinding binding;
    /**
     * Replaced by captureHeader before every share; a null value makes shareToWeChat skip the send
     * entirely.
     */
    public Bitmap shareBitmap;
    /**
     * Created lazily by reportShare; each report adds one more subscription.
     */
    public CompositeDisposable disposables;


    public ShareViewModel(BackHandler navigator, Activity activity, Context context, ActivityInviteShareBinding binding) {
        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        initObservables();
        // For guests or when no user is logged in, all four fields stay null and the fallbacks
        // below apply.
        if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null && !AccountManager.getInstance(context.getApplicationContext()).getUser().isGuest()) {
            userId = AccountManager.getInstance(context.getApplicationContext()).getUser().getInviteCode();
            nickname = AccountManager.getInstance(context.getApplicationContext()).getUser().getNickname();
            avatarUrl = AccountManager.getInstance(context.getApplicationContext()).getUser().getAvatarUrl();
            // The level text wraps the formatted coin count between two string resources:
            // label_level + formatted coins + label_level2.
            levelText = context.getResources().getString(R.string.label_level) + ScreenUtil.format(AccountManager.getInstance(context.getApplicationContext()).getUser().getCoin()) + context.getResources().getString(R.string.label_level2);
        }
        // Without an invite code, header is never set and keeps its empty initial state.
        if (userId != null) {
            header.set(context.getResources().getString(R.string.invite_name) + userId);
        }
        if (levelText != null) {
            subtitle.set(levelText);
        }
        if (nickname == null) {
            title.set(context.getResources().getString(R.string.wlndsdb));
        } else {
            title.set(nickname);
        }
        if (avatarUrl != null) {
            Glide.with(context).load(avatarUrl).into(binding.avatarImage);
        } else {
            binding.avatarImage.setImageResource(R.drawable.app_icon_white);
        }
        // Posting to the view defers the work until after layout, so getHeight returns the
        // measured size rather than 0.
        binding.qrImage.post(new Runnable() {
            @Override
            public void run() {
                // Encoding runs on a plain thread, and the finished bitmap goes back through
                // runOnUiThread because views may only be changed on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int qrHeight = binding.qrImage.getHeight();
                        // The QR side length equals the view's height. A null userId encodes only
                        // inviteCodeUrl.
                        Bitmap newBit = QRCodeEncoder.syncEncodeQRCode(ApiManager.inviteCodeUrl + (userId == null ? "" : userId), qrHeight);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.qrImage.setImageBitmap(newBit);
                            }
                        });
                    }
                }).start();
            }
        });

    }

    public void onBackClick(View view) {
        navigator.back();
    }

    /**
     * Appends the current milliseconds to the key: "img" at 1700 ms gives "img1700", and a null
     * key gives just "1700". Two calls in the same millisecond return equal values.
     */
    public final String makeUniqueKey(String key) {
        if (key == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return key + String.valueOf(System.currentTimeMillis());
        }
    }

    public void onCloseClick(View view) {
        binding.overlay.setVisibility(View.GONE);
    }

    public void onShareTimeline(View view) {
        // The card is snapshotted on every tap so the shared image matches what is currently
        // displayed.
        captureHeader();
        shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void onShareFavorite(View view) {
        captureHeader();
        shareToWeChat(SendMessageToWX.Req.WXSceneFavorite);
    }

    public void onShareFriend(View view) {
        captureHeader();
        shareToWeChat(SendMessageToWX.Req.WXSceneSession);
    }


    public final void captureHeader() {
        shareBitmap = captureView(binding.captureArea);
    }

    // Copies the view's drawing cache into a standalone bitmap, restoring the cache settings afterwards.
    public final Bitmap captureView(View view) {
        // Focus and pressed states are cleared first so highlight drawing does not appear in the
        // snapshot.
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // When no cache could be built, the original settings are restored and null is returned,
        // which shareToWeChat treats as nothing to share.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The copy is required because the cache is destroyed right below; the returned bitmap
        // must outlive it.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    public final void initObservables() {
        header = new ObservableField<>();
        title = new ObservableField<>();
        subtitle = new ObservableField<>();
    }

    public void onMoreClick(View view) {
        // Only a GONE overlay is switched to VISIBLE; any other state is left unchanged.
        if (binding.overlay.getVisibility() == View.GONE)
            binding.overlay.setVisibility(View.VISIBLE);
    }

    public final void reportShare() {
        // Sends a signed empty parameter map. Every callback below is empty, so the report's
        // outcome has no effect on the screen.
        Observable<BaseEntity> observable = ApiManager.getTodoApi().reportShare(RequestSigner.sign(new TreeMap<String, String>()));

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity entity) {

                    }

                    @Override
                    public void onDelUser() {

                    }

                    @Override
                    public void onDoubleLogin() {

                    }

                    @Override
                    public void onOldUser() {

                    }

                    @Override
                    public void onErrorToken() {

                    }

                    @Override
                    public void onError(String message, int code) {

                    }
                })
        );

    }

    public final void shareToWeChat(int scene) {
        // The report goes out before the bitmap check, so it is sent even when no image reaches
        // WeChat.
        reportShare();
        if (shareBitmap != null) {
            // A new API object replaces wxApi on every share.
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            boolean isInstalled = ScreenUtil.isWeChatInstalled(context, wxApi);
            if (isInstalled) {
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                // When that broadcast arrives, the receiver registers the app again. The null
                // guard keeps repeat shares from registering a second receiver.
                if (wxRefreshReceiver == null) {
                    wxRefreshReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            wxApi.registerApp("YOUR_WECHAT_APP_ID");
                        }
                    };
                    context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
                }

                WXImageObject imageObj = new WXImageObject(shareBitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObj;

                Bitmap bmp = shareBitmap;
                // The thumbnail is forced to 120×120 whatever the source aspect ratio, then
                // converted to bytes for thumbData.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                msg.thumbData = ScreenUtil.bmpToByteArray(thumbBmp, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is "img" plus the current milliseconds, for example
                // "img1700".
                req.transaction = makeUniqueKey("img");
                req.message = msg;
                req.scene = scene;
                wxApi.sendReq(req);
            } else {
                Toast.makeText(context, R.string.you_not_install_we_chat, Toast.LENGTH_SHORT).show();
            }
        }
        // Runs on every path, including a null bitmap or WeChat not installed, so the overlay
        // always closes after a share tap.
        if (binding.overlay.getVisibility() == View.VISIBLE)
            binding.overlay.setVisibility(View.GONE);
    }

    /**
     * Unregisters the WeChat refresh receiver, if one was registered; the owning screen calls this
     * at destroy.
     */
    public void unregisterWxRefresh() {
        if (wxRefreshReceiver != null) {
            context.unregisterReceiver(wxRefreshReceiver);
            // Resetting the field to null lets a later share register a fresh receiver.
            wxRefreshReceiver = null;
        }
    }
}
