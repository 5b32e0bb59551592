/*
 * Hosts a web page in a WebView and connects it to WeChat login, WeChat account binding and push
 * registration. The constructor builds the page URL from the stored guid, token, app key and
 * channel, sets up the progress field and the WebView, and loads the page. The page then calls
 * back through a JavaScript interface, which mostly forwards to the CardActions host; its login
 * and bind requests start a WeChat auth request. handleWxCode takes a returned code and routes it
 * to loginByWxCode or bindWx, whose replies reach the page as JavaScript callbacks. Each network
 * call is signed, runs on an IO thread, is observed on the main thread and is kept in one shared
 * CompositeDisposable.
 */
package app.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import app.common.DeviceInfo;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentWebBinding;
import app.home.nav.CardActions;
import app.home.nav.JsBridge;
import app.home.observer.ResultObserver;

import com.bumptech.glide.Glide;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WxLoginHelper {
  public Context context;
  public CardActions host;

  public FragmentWebBinding webBinding;
  public String pageUrl;
  /**
   * Drives the progress indicator: VISIBLE while a page or login is loading, INVISIBLE once the
   * page reaches 100 percent, GONE after a request finishes.
   */
  public ObservableField<Integer> progressVisibility;
  /**
   * Built with the no-argument Handler constructor, so it binds to the constructing thread's
   * Looper; the constructor must run on a thread that has one, such as the main thread.
   */
  public Handler mainHandler;

  public IWXAPI wxApi;
  /**
   * True when the page asked for a login, false when it asked to bind WeChat; handleWxCode reads
   * it to pick the request.
   */
  public boolean wxLoginMode;

  /**
   * Refreshed from preferences on every getUserId and getToken call.
   */
  public static String cachedUserId;
  public static String cachedToken;

  public CompositeDisposable disposables;

  /**
   * Holds the latest old-user or deleted-user dialog; TokenLoginCallback replaces it, and the
   * listeners dismiss whatever it holds at click time.
   */
  public AlertDialog dialog;
  public boolean busy;
  /**
   * QR image loaded by onShareImage on a background thread; null until a load succeeds, and copied
   * before each share.
   */
  public Bitmap qrBitmap;

  /**
   * Registered at most once, on the first registerWxApp call that finds WeChat installed, and
   * released by unregisterWxRefresh.
   */
  private BroadcastReceiver wxRefreshReceiver;

  public WxLoginHelper(CardActions host, Context context, String url, FragmentWebBinding webBinding) {
    this.context = context;
    this.host = host;
    this.webBinding = webBinding;
    // initProgress must run before initWebView, because the WebChromeClient set there writes to
    // progressVisibility as the page loads.
    buildUrl(url);
    initProgress();
    initWebView();
    mainHandler = new Handler();
  }

  public static String getUserId() {
    // Reads the stored guid on each call instead of using the cached value, so each new URL picks
    // up the current guid.
    cachedUserId = Prefs.getGuid(VlwalkApplication.getAppContext());
    return cachedUserId;
  }

  public static String getToken() {
    // Empty string when no token is stored; buildUrl then leaves the token parameter out.
    cachedToken = Prefs.getString(VlwalkApplication.getAppContext(), PrefKeys.TOKEN, "");
    return cachedToken;
  }

  private void registerWxApp() {
    wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
    if (ScreenUtil.isWeChatInstalled(context, wxApi)) {
      // The app id is registered before sendReq; the receiver below repeats the registration
      // whenever WeChat broadcasts its refresh action.
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
      // The null check keeps repeated login or bind requests from registering a second receiver on
      // the same context.
      if (wxRefreshReceiver == null) {
        wxRefreshReceiver = new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
          }
        };
        context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
      }
      SendAuth.Req req = new SendAuth.Req();
      // Asks WeChat for an authorization code with user-info scope; the state value is sent back
      // unchanged with the response.
      req.scope = "snsapi_userinfo";
      req.state = "none";
      wxApi.sendReq(req);
    } else {
      // Without WeChat installed the user only sees a toast and no auth request is sent.
      Toast.makeText(context, R.string.not_install_wx, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Sends the push registration id as a multipart body, signed over the map {id: pushId}; every
   * reply callback is empty.
   */
  public final void uploadUserId(String pushId) {
    final String userId = pushId;

    RequestBody body =
        RequestBody.create(MediaType.parse("multipart/form-data"), userId);

    // The TreeMap keeps keys sorted, so the parameters reach RequestSigner.sign in key order.
    TreeMap<String, String> signParams = new TreeMap<>();
    signParams.put("id", userId);

    io.reactivex.Observable observable = ApiManager.getSettingApi()
        .bindPushId(body, RequestSigner.sign(signParams));

    // The container is created lazily by whichever request runs first and is then shared by all
    // later ones.
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add((Disposable) observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResultObserver() {
              @Override
              public void onSuccess(BaseEntity result) {
              }

              @Override
              public void onError(String error, int code) {

              }

              @Override
              public void onDoubleLogin() {

              }

              @Override
              public void onOldUser() {

              }

              @Override
              public void onDelUser() {

              }

              @Override
              public void onErrorToken() {

              }
            }
        ));
  }

  /**
   * Points the helper at a new binding and rebuilds the URL, which re-reads guid and token, so a
   * token saved since the first load goes into the new page's query.
   */
  public void reloadWith(FragmentWebBinding fb, String url) {
    this.webBinding = fb;
    buildUrl(url);
    initWebView();
  }

  /**
   * A '?' is always appended, so the base URL must not carry a query of its own. Example with
   * isOnCheck false, version 1.2, guid g1 and no stored token: base P becomes
   * P?isOnCheack=0&v=1.2&id=g1 followed by the AppKey and Channel parameters, with no token part.
   */
  public final void buildUrl(String url) {
    pageUrl = url;
    if (AppConfig.isOnCheck) {
      pageUrl = pageUrl + "?isOnCheack=1";
    } else {
      pageUrl = pageUrl + "?isOnCheack=0";
    }

    pageUrl = pageUrl + "&v=" + DeviceInfo.getVersion(context);

    String id = getUserId();
    // Null or empty guid and token are skipped so the page never gets a blank id or token
    // parameter.
    if (id != null && !id.equals("")) {
      pageUrl = pageUrl + "&id=" + id;
    }
    String token = getToken();
    if (token != null && !token.equals("")) {
      pageUrl = pageUrl + "&token=" + token;
    }

    pageUrl = pageUrl + "&AppKey=" + ApiManager.appKey;
    pageUrl = pageUrl + "&Channel=" + AppConfig.channel;
  }

  public final void initWebView() {
    // Mixed content mode and third-party cookies exist only from API 21; older versions fall back
    // to the global accept-cookie switch.
    if (Build.VERSION.SDK_INT >= 21) {
      webBinding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    if (Build.VERSION.SDK_INT >= 21) {
      CookieManager.getInstance().setAcceptThirdPartyCookies(webBinding.webView, true);
    } else {
      CookieManager.getInstance().setAcceptCookie(true);
    }
    webBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    // JavaScript must be on for the page to reach the interface added below.
    webBinding.webView.getSettings().setJavaScriptEnabled(true);
    webBinding.webView.getSettings().setUseWideViewPort(true);

    // Exposes the bridge to the page as window.vlwalkAndroid; most page events map one-to-one onto
    // a host CardActions method with no further logic.
    webBinding.webView.addJavascriptInterface(
        new JsBridge(new JsBridge.PageListener() {
          @Override
          public void openWithdrawalEvent() {
            host.showCardTip();
          }

          @Override
          public void openRecreation() {
            host.hideCardTip();
          }

          @Override
          public void showRewardVideo() {
            host.showCardSuccess();
          }

          @Override
          public void onWithdrawalOpen() {
            host.showCard();
          }

          @Override
          public void onDoubleCardOpen(String error) {
            host.showCardError(error);
          }

          @Override
          public void openWelfare() {
            host.showCardEmpty();
          }

          @Override
          public void onWinningOpen() {
            host.resetCards();
          }

          @Override
          public void playRewardVideo() {
            host.refreshCards();
          }

          @Override
          public void openInviteFriends() {
            host.openCardList();
          }

          @Override
          public void loadMoreRewards() {
            host.hideCards();
          }

          @Override
          public void openActivity(ThreeMaoEntity.ActEntity activity) {
            host.openCardActivity(activity);
          }

          // Updates cached account values first, then picks one host call. Example, not on check:
          // swType "invite" calls setCardState(type, coins, key); any other swType with refresh
          // false calls updateCard(type, coins, key, false); with refresh true it calls
          // showCardDetail with swType and swTxt. With AppConfig.isOnCheck set, all cards are
          // cleared instead.
          @Override
          public void showCoinDialog(int type, String key, boolean refresh, int coins,
                        String swType, String swTxt, int vip) {
            // The coin total is set only when a user is cached; otherwise the value is dropped.
            if (AccountManager.getInstance(context.getApplicationContext())
                .getUser() != null) {
              AccountManager.getInstance(context.getApplicationContext())
                  .getUser().setCoin(coins);
            }
            if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext())
                .getWdAct() != null) {
              // Today's income is overwritten with vip only when a WdAct is cached and vip is
              // positive; zero or negative vip leaves it unchanged.
              if (vip > 0) {
                AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext())
                    .getWdAct().setTodayIncome(vip);
              }
            }
            if (AppConfig.isOnCheck) {
              host.clearCards();
            } else {
              if ("invite".equals(swType)) {
                host.setCardState(type, coins, key);
              } else {
                if (!refresh) {
                  host.updateCard(type, coins, key, false);
                } else {
                  host.showCardDetail(type, coins, key, swType, swTxt);
                }
              }
            }
          }

          @Override
          public void onBindPhone() {
            host.playCardAnim();
          }

          @Override
          public void onShareWeb(String url, String title, String content) {
            // The invite code is appended after a '?', so the shared url must carry no query; with
            // no cached user the url is shared as given.
            if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
              url = url +
                  "?invite_code=" + AccountManager.getInstance(context.getApplicationContext()).getUser().getInviteCode();
            }
            // The host gets a mutable ARGB_8888 copy rather than the helper's own bitmap, or null
            // if the QR image has not loaded yet.
            Bitmap b = qrBitmap == null ? null : qrBitmap.copy(Bitmap.Config.ARGB_8888, true);
            host.shareCardImage(url, title, content, b);
          }

          @Override
          public void onLoginWx() {
            // The flag is set before the auth request starts, so handleWxCode routes the returned
            // code to login.
            wxLoginMode = true;
            postRegisterWxApp();
          }

          @Override
          public void onBindWx() {
            // False routes the returned code to bindWx instead.
            wxLoginMode = false;
            postRegisterWxApp();
          }

          @Override
          public void setPageTitle(String url) {
          }

          @Override
          public void onShareImage(String qrcode) {
            // Glide's submit().get() blocks until the image is ready, so the load runs on its own
            // thread.
            new Thread() {
              @Override
              public void run() {
                try {
                  // The image is requested at 100 by 100 and qrBitmap takes its full area; on any
                  // exception the trace is printed and qrBitmap keeps its earlier value.
                  Bitmap b = Glide.with(context).asBitmap().load(qrcode)
                      .submit(100, 100).get();
                  qrBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }.start();
          }
        }),
        "vlwalkAndroid");

    webBinding.webView.getSettings().setJavaScriptEnabled(true);

    // Both overloads return false, so every link the page follows loads inside this WebView.
    webBinding.webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
      }

      @Override
      @TargetApi(Build.VERSION_CODES.LOLLIPOP)
      public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
      }
    });

    webBinding.webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Only a complete load changes the field, setting INVISIBLE, which keeps the indicator's
        // layout space, rather than GONE.
        if (newProgress == 100) {
          progressVisibility.set(View.INVISIBLE);
        }
      }
    });

    // Loaded last so the bridge and both clients are in place for the first page.
    webBinding.webView.loadUrl(pageUrl);
  }

  /**
   * Asks MobPush for the registration id asynchronously and uploads it only when one is returned;
   * a null id sends nothing.
   */
  public final void registerPushId() {
    MobPush.getRegistrationId(new MobPushCallback<String>() {
      @Override
      public void onCallback(String pushId) {
        if (pushId != null) {
          uploadUserId(pushId);
        }
      }
    });
  }

  /**
   * Sends the auth code, held in the local named userId, as a multipart body signed over {value:
   * code}. Success flags the cached user as bound and runs callback_bindWxSuccess in the page; an
   * error shows a toast. Every outcome hides progress, and a double-login reply also calls
   * host.onCardDone.
   */
  public void bindWx(String code) {
    final String userId = code;

    RequestBody body =
        RequestBody.create(MediaType.parse("multipart/form-data"), userId);

    TreeMap<String, String> signParams = new TreeMap<>();
    signParams.put("value", userId);

    io.reactivex.Observable observable = ApiManager.getBindApi()
        .bindWeixin(body, RequestSigner.sign(signParams));

    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add((Disposable) observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResultObserver() {
              @Override
              public void onSuccess(BaseEntity result) {
                // Only a cached user is flagged; with none cached the page callback still runs.
                if (AccountManager.getInstance(context.getApplicationContext())
                    .getUser() != null) {
                  AccountManager.getInstance(context.getApplicationContext())
                      .getUser().setBindWeixin(true);
                }
                mainHandler.post(() -> callBindWxSuccess());
                progressVisibility.set(View.GONE);
              }

              @Override
              public void onError(String error, int code) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                progressVisibility.set(View.GONE);
              }

              private void callBindWxSuccess() {
                webBinding.webView.loadUrl("javascript:callback_bindWxSuccess()");
              }

              @Override
              public void onDoubleLogin() {
                host.onCardDone();
                progressVisibility.set(View.GONE);
              }

              @Override
              public void onOldUser() {
                progressVisibility.set(View.GONE);
              }

              @Override
              public void onDelUser() {
                progressVisibility.set(View.GONE);
              }

              @Override
              public void onErrorToken() {
                progressVisibility.set(View.GONE);
              }
            }
        ));
  }

  // A WeChat auth code either logs in or binds the account, depending on what the page asked for.
  public void handleWxCode(String code) {
    if (wxLoginMode) {
      loginByWxCode(code, false, false);
    } else {
      bindWx(code);
    }
  }

  /**
   * Shows progress, then sends tp "weixin" and the code with an optional confirm part; the signed
   * map holds the same fields. guest wins over close: (true, false) sends REG_GUEST, (false, true)
   * sends CLOSE_REG, and (false, false) sends no confirm part. The reply goes to a
   * TokenLoginCallback that holds this helper and the code, so its dialogs can resend it.
   */
  public final void loginByWxCode(String code, boolean guest, boolean close) {
    progressVisibility.set(View.VISIBLE);
    final String tp = "weixin";
    final String c = code;
    final String confirm = "REG_GUEST";

    RequestBody body =
        RequestBody.create(MediaType.parse("multipart/form-data"), tp);
    RequestBody bodyc =
        RequestBody.create(MediaType.parse("multipart/form-data"), c);

    io.reactivex.Observable observable;
    if (guest) {
      RequestBody bodyconfirm =
          RequestBody.create(MediaType.parse("multipart/form-data"), confirm);

      TreeMap<String, String> signParams = new TreeMap<>();
      signParams.put("tp", tp);
      signParams.put("code", code);
      signParams.put("confirm", confirm);

      observable = ApiManager.getUserApi()
          .login(body, bodyc, bodyconfirm,
              RequestSigner.sign(signParams));
    } else {
      if (close) {
        final String confirm_close = "CLOSE_REG";

        RequestBody bodyconfirm =
            RequestBody.create(MediaType.parse("multipart/form-data"), confirm_close);

        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("tp", tp);
        signParams.put("code", code);
        signParams.put("confirm", confirm_close);

        observable = ApiManager.getUserApi()
            .login(body, bodyc, bodyconfirm,
                RequestSigner.sign(signParams));
      } else {
        TreeMap<String, String> signParams = new TreeMap<>();
        signParams.put("tp", tp);
        signParams.put("code", code);

        // Plain login: confirm is null in the call and absent from the signed map.
        observable = ApiManager.getUserApi().login(body, bodyc, null, RequestSigner.sign(signParams));
      }
    }

    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add((Disposable) observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new TokenLoginCallback(this, code)));
  }

  /**
   * Creates a fresh field set to VISIBLE, so the indicator shows during the first page load.
   */
  public final void initProgress() {
    progressVisibility = new ObservableField<>();
    progressVisibility.set(View.VISIBLE);
  }

  /**
   * Runs registerWxApp later as a message on mainHandler's thread, whatever thread the bridge
   * callback came from.
   */
  public final void postRegisterWxApp() {
    mainHandler.post(() -> registerWxApp());
  }

  /**
   * Requests the status with a signature over an empty parameter map; every failure callback is
   * empty.
   */
  public void loadStatus() {
    TreeMap<String, String> signParams = new TreeMap<>();

    io.reactivex.Observable observable = ApiManager.getStatusApi()
        .getStatus(RequestSigner.sign(signParams));

    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add((Disposable) observable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ResultObserver() {
              @Override
              public void onSuccess(BaseEntity result) {
                StatusEntity entity = (StatusEntity) result.getData();
              }

              @Override
              public void onError(String error, int code) {

              }

              @Override
              public void onDoubleLogin() {

              }

              @Override
              public void onOldUser() {

              }

              @Override
              public void onDelUser() {

              }

              @Override
              public void onErrorToken() {

              }
            }
        ));
  }

  /**
   * Unregisters the WeChat refresh receiver, if one was registered; the owning screen calls this
   * at destroy.
   */
  public void unregisterWxRefresh() {
    if (wxRefreshReceiver != null) {
      context.unregisterReceiver(wxRefreshReceiver);
      // Clearing the field makes a second call do nothing and lets registerWxApp register a new
      // receiver later.
      wxRefreshReceiver = null;
    }
  }
}
