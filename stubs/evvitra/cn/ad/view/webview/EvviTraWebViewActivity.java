/* Stand-in for the evvitra ad SDK class EvviTraWebViewActivity (not served by any registry): members the project calls only. */
package evvitra.cn.ad.view.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** An ad's landing page ("ldp" extra) or end page ("html" extra) in a WebView. */
public class EvviTraWebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String html = getIntent().getStringExtra("html");
        String ldp = getIntent().getStringExtra("ldp");
        if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else if (ldp != null) {
            webView.loadUrl(ldp);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
