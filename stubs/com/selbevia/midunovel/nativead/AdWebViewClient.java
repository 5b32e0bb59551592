/* Stand-in for the Fox SDK's AdWebViewClient (not served by any registry): clears the history after a page load when asked to. */
package com.selbevia.midunovel.nativead;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
    private final Ad ad;
    private final AdWebView webView;
    private final WebViewCallBackImpl webViewCallBack;
    private final H5CallBackImpl h5CallBack;
    private boolean needClearHistory;

    public AdWebViewClient(Ad ad, AdWebView webView, WebViewCallBackImpl webViewCallBack, H5CallBackImpl h5CallBack) {
        this.ad = ad;
        this.webView = webView;
        this.webViewCallBack = webViewCallBack;
        this.h5CallBack = h5CallBack;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (needClearHistory) {
            needClearHistory = false;
            view.clearHistory();
        }
    }
}
