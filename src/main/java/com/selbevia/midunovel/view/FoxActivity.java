/*
 * Shows a web page in a FoxBrowserLayout and sends the user on to another screen when the page is
 * left. Callers start it through one of the starActivity overloads, which put the URL, top-bar
 * flag, origin code and a key into the intent. onCreate reads these extras, loads the page and
 * connects the layout's back and download callbacks. Both the hardware back key and the layout's
 * back button call back(), which walks the web history and, once the history is used up, reports
 * the close and calls goToMain. Download requests from the page become a NewDownloadBean that is
 * shown in a FoxDownloadDialog.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selbevia.midunovel.base.util.FoxBaseClickUtils;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.video.bean.NewDownloadBean;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

import g.f.a.e_2;

public class FoxActivity extends AppCompatActivity {

    public static final String BUNDLE_KEY_URL = "BUNDLE_KEY_URL";
    public static final String BUNDLE_KEY_SHOW_TOP_BAR = "BUNDLE_KEY_SHOW_TOP_BAR";
    public static final String BUNDLE_KEY_FROM = "BUNDLE_KEY_FROM";
    public static final String BUNDLE_KEY_FROM_AD = "BUNDLE_KEY_FROM_AD";
    private FoxBrowserLayout mCommonWebBrowserLayout;
    private String mWebUrl = null;//网页链接
    private boolean isShowBottomBar = true;//是否显示顶部栏
    private int mFrom = -1;
    /**
     * Static, so an intent given to the five-argument starActivity outlives that call. goToMain
     * uses it once and then clears it.
     */
    private static Intent mIntent;
    private Activity mActivity;
    private String mSlotId;
    private String mkey;

    /**
     * @param context 上下文
     * @param url     网页链接
     */
    public static void starActivity(Context context, String url, int from) {
        try {
            // A null context or an empty URL makes the call do nothing, so no activity is started.
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, FoxActivity.class);
            // The context may be a non-activity context such as an application context, and
            // starting an activity from one requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BUNDLE_KEY_URL, url);
            intent.putExtra(BUNDLE_KEY_SHOW_TOP_BAR, true);
            intent.putExtra(BUNDLE_KEY_FROM, from);
            // This stores the key as the int 0, but onCreate reads it with getStringExtra. That
            // read returns null, so the slot id lookup is skipped for pages opened through this
            // overload.
            intent.putExtra(BUNDLE_KEY_FROM_AD, 0);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void starActivity(Context context, String ksKey, String url, int from) {
        try {
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, FoxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BUNDLE_KEY_URL, url);
            intent.putExtra(BUNDLE_KEY_SHOW_TOP_BAR, true);
            intent.putExtra(BUNDLE_KEY_FROM, from);
            intent.putExtra(BUNDLE_KEY_FROM_AD, ksKey);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param url
     * @param mIntent
     * @param from
     */
    public static void starActivity(Context context, String ksKey, String url, Intent mIntent, int from) {
        try {
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            // Set before the activity starts, and overwritten by the next call to this overload.
            // The other overloads leave any earlier value in place.
            FoxActivity.mIntent = mIntent;
            Intent intent = new Intent(context, FoxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BUNDLE_KEY_URL, url);
            intent.putExtra(BUNDLE_KEY_SHOW_TOP_BAR, true);
            intent.putExtra(BUNDLE_KEY_FROM, from);
            intent.putExtra(BUNDLE_KEY_FROM_AD, ksKey);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context        上下文
     * @param url            网页地址
     * @param isShowTopNavBar 是否显示网页顶部导航栏
     */
    public static void starActivity(Context context, String ksKey, String url, int from, boolean isShowTopNavBar) {
        try {
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent(context, FoxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BUNDLE_KEY_URL, url);
            intent.putExtra(BUNDLE_KEY_SHOW_TOP_BAR, isShowTopNavBar);
            intent.putExtra(BUNDLE_KEY_FROM, from);
            intent.putExtra(BUNDLE_KEY_FROM_AD, ksKey);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置下载相关数据
     */
    private void resertData() {
        // This runs before each back step, so a page reached by going back has no package bean. A
        // later download then takes the blank-field branch in dealWebDowanload.
        if (null != mCommonWebBrowserLayout) {
            mCommonWebBrowserLayout.setShowDownloadBar(true);
            mCommonWebBrowserLayout.setPackageBaen(null);
            mCommonWebBrowserLayout.setDownloadUrl(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.fox_activity_in_sdk);
        try {
            if (getIntent() != null) {
                mWebUrl = getIntent().getStringExtra(BUNDLE_KEY_URL);
                // If the extra is missing, the default of true shows the browser controller.
                isShowBottomBar = getIntent().getBooleanExtra(BUNDLE_KEY_SHOW_TOP_BAR, true);
                mFrom = getIntent().getIntExtra(BUNDLE_KEY_FROM,-1);
                mkey=getIntent().getStringExtra(BUNDLE_KEY_FROM_AD);
            }

            mCommonWebBrowserLayout = findViewById(R.id.tm_common_web_browser_layout);

            // An empty or missing URL leaves the layout unloaded, but the controller and listeners
            // are still set up.
            if (!TextUtils.isEmpty(mWebUrl)) {
                mCommonWebBrowserLayout.loadUrl(mWebUrl);
            }
            /** 是否显示浏览器控制栏 */
            if (!isShowBottomBar) {
                mCommonWebBrowserLayout.hideBrowserController();
            }else{
                mCommonWebBrowserLayout.showBrowserController();
            }
            mCommonWebBrowserLayout.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
            mCommonWebBrowserLayout.setWebDownloadListener(new FoxBrowserLayout.WebDownloadListener() {
                @Override
                public void download(String url) {
                    dealWebDowanload(url);
                }
            });


            // mkey is used as a shared-preferences key whose value is the slot id. An empty or
            // missing stored value leaves mSlotId unset, so later download beans carry no slot id.
            if (!FoxBaseCommonUtils.isEmpty(mkey)) {
                mSlotId = FoxBaseSPUtils.getInstance().getString(mkey, "");
                if (!FoxBaseCommonUtils.isEmpty(mSlotId)) {
                    if (mCommonWebBrowserLayout != null) {
                        mCommonWebBrowserLayout.setSlotId(mSlotId);
                        FoxBaseCommonUtils.postDataCheck(1, mSlotId);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if(mCommonWebBrowserLayout.specialTask!=null){
                mCommonWebBrowserLayout.specialTask.j();
            }
            if(mCommonWebBrowserLayout.commonTask!=null){
                mCommonWebBrowserLayout.commonTask.j();
            }
            // The layout is destroyed only after its tasks have been told to stop.
            if (mCommonWebBrowserLayout != null) {
                mCommonWebBrowserLayout.destroy();
            }
            e_2.k().e().b();

            FoxBaseCommonUtils.cancelNotify(this,"1");
        } catch (Exception e) {
        }
        // This is outside the try, so it still runs if any cleanup step throws. Android requires
        // the call, and leaving it out makes the activity fail with SuperNotCalledException.
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key by returning true stops the default finish. Leaving the screen is
        // then decided only by back().
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void back() {
        resertData();
        if (mCommonWebBrowserLayout != null) {
            // One back press steps back one page in the web history. The activity closes only when
            // no history is left.
            if (mCommonWebBrowserLayout.canGoBack()) {
                mCommonWebBrowserLayout.goBack();
            } else {
                finishPage();
            }
        } else {
            // Without a layout there is no page data, so the close message is not sent and the
            // user goes straight to the target screen.
            goToMain();
            finish();
        }
    }

    public void finishPage() {
        // The listener always receives a non-null string: either the layout's data or "". mkey may
        // be null for pages opened without a key.
        if (mCommonWebBrowserLayout != null && !FoxBaseCommonUtils.isEmpty(mCommonWebBrowserLayout.getData())) {
            FoxListenerManager.getInstance().sendMsg("key_ad_clos", mCommonWebBrowserLayout.getData(), mkey);
        } else {
            FoxListenerManager.getInstance().sendMsg("key_ad_clos", "", mkey);
        }
        goToMain();
        finish();
    }

    public void goToMain() {
        try {
            // The manager's target class decides whether anything is started at all. When it is
            // null, the calling methods still finish this activity, so the user simply returns to
            // the previous task.
            Class tClass = FoxShTmManager.getInstance(this).getmTargetClass();
            if (tClass != null) {
                // A saved intent takes priority over launching the target class directly. It is
                // used only when a target class is also set.
                if (mIntent == null) {
                    startActivity(new Intent(FoxActivity.this, tClass));
                    FoxShTmManager.getInstance(this).clear();
                } else {
                    //开始意图
                    startActivity(mIntent);
                    // Clearing the static intent keeps a later FoxActivity from relaunching the
                    // same intent. Clearing the manager does the same for the target class.
                    mIntent = null;
                    FoxShTmManager.getInstance(this).clear();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dealWebDowanload(String url) {
        try {
            if (mActivity == null) {
                return;
            }
            // A dialog cannot be shown on an activity that is finishing, so the request is
            // dropped.
            if (mActivity.isFinishing()) {
                return;
            }

            // Repeated download taps close together are ignored, so only one dialog opens.
            if (FoxBaseClickUtils.isFastClick()) {
                return;
            }
            NewDownloadBean bean = new NewDownloadBean();
            bean.setUrl(url);
            // With package info, the bean gets name, icon, style and text from it and the ad id
            // from the layout. Without it, every text field is "" and style control is 1. In both
            // cases the slot id from onCreate is added.
            if (mCommonWebBrowserLayout != null && mCommonWebBrowserLayout.getPackageBaen() != null) {
                bean.setPackageName(mCommonWebBrowserLayout.getPackageBaen().getPackageName());
                bean.setApplicationName(mCommonWebBrowserLayout.getPackageBaen().getApplicationName());
                bean.setAppIconUri(mCommonWebBrowserLayout.getPackageBaen().getAppIconUri());
                //tm id 广告id
                bean.setTmId(mCommonWebBrowserLayout.getTuiaId());
                bean.setStyleControl(mCommonWebBrowserLayout.getPackageBaen().getStyleControl());
                //广告位id
                bean.setSlotId(mSlotId);
                bean.setTitle(mCommonWebBrowserLayout.getPackageBaen().getTitle());
                bean.setDesc(mCommonWebBrowserLayout.getPackageBaen().getDesc());
            } else {
                bean.setPackageName("");
                bean.setApplicationName("");
                bean.setAppIconUri("");
                bean.setTmId("");
                bean.setTitle("");
                bean.setDesc("");
                bean.setStyleControl(1);
                bean.setSlotId(mSlotId);
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", bean);
            FoxDownloadDialog foxDownloadDialog = FoxDownloadDialog.newInstance(bundle);
            String tag = FoxDownloadDialog.class.getSimpleName();
            // This commits even after the activity's state has been saved, so showing the dialog
            // late does not throw IllegalStateException. The class name is used as the fragment
            // tag.
            foxDownloadDialog.showAllowingStateLoss(getSupportFragmentManager(), tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
