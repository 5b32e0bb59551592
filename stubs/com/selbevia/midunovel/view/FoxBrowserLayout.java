/* Stand-in for the Fox SDK's FoxBrowserLayout (not served by any registry): a web view under a bar with a back button; page
 * downloads go to the download listener. */
package com.selbevia.midunovel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import g.f.a.c_2;

@SuppressLint("SetJavaScriptEnabled")
public class FoxBrowserLayout extends LinearLayout {
    public interface WebDownloadListener {
        void download(String url);
    }

    /** What the page says about the app it offers for download. */
    public static class PackageBean {
        private String packageName;
        private String applicationName;
        private String appIconUri;
        private int styleControl;
        private String title;
        private String desc;

        public String getPackageName() {
            return packageName;
        }

        public String getApplicationName() {
            return applicationName;
        }

        public String getAppIconUri() {
            return appIconUri;
        }

        public int getStyleControl() {
            return styleControl;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

    public c_2 specialTask;
    public c_2 commonTask;
    private final LinearLayout bar;
    private final TextView back;
    private final TextView title;
    private final WebView webView;
    private WebDownloadListener downloadListener;
    private PackageBean packageBean;
    private String downloadUrl;
    private String slotId;
    private String tuiaId;
    private String data;
    private boolean showDownloadBar = true;

    public FoxBrowserLayout(Context context) {
        this(context, null);
    }

    public FoxBrowserLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFFFFFFF);
        back = new TextView(context);
        back.setText("<");
        back.setTextSize(20);
        back.setTextColor(0xFF333333);
        back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        back.setGravity(Gravity.CENTER);
        bar.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(0xFF333333);
        title.setSingleLine(true);
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                title.setText(view.getTitle());
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            downloadUrl = url;
            if (downloadListener != null) {
                downloadListener.download(url);
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void showBrowserController() {
        bar.setVisibility(View.VISIBLE);
    }

    public void hideBrowserController() {
        bar.setVisibility(View.GONE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    public void setWebDownloadListener(WebDownloadListener listener) {
        downloadListener = listener;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getTuiaId() {
        return tuiaId;
    }

    /** Data the page left for the listeners; none unless a page sets it. */
    public String getData() {
        return data;
    }

    public void setShowDownloadBar(boolean show) {
        showDownloadBar = show;
    }

    public PackageBean getPackageBaen() {
        return packageBean;
    }

    public void setPackageBaen(PackageBean bean) {
        packageBean = bean;
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public void destroy() {
        webView.stopLoading();
        webView.setDownloadListener(null);
        removeView(webView);
        webView.destroy();
    }
}
