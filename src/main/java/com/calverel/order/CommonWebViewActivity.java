/*
 * Opens a web page and watches its navigations for the bank's return address. Any URL starting
 * with CCB_RETURN_URL is not loaded; it goes to UPPayResuleActivity with its query string. All
 * other URLs load in this WebView.
 */
package com.calverel.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calverel.order.comms.Config;

/**
 * Loads REQUSTPOINT under the title H5TITLE. The bank's return address ends the
 * payment: its parameters go to UPPayResuleActivity as CCBPARAM.
 */
public class CommonWebViewActivity extends FrxsActivity {

    /**
     * 建行支付完成后的返回地址
     */
    public static final String CCB_RETURN_URL = Config.REMIND_RUL + "/CCB/PayResult";

    /**
     * The page shown last; UPPayResuleActivity closes it.
     */
    public static CommonWebViewActivity instance = null;

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        // Each new instance overwrites this, and nothing here clears it, so it refers to the most
        // recently created page.
        instance = this;
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("H5TITLE"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void initEvent() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // e.g. CCB_RETURN_URL + "?a=1&b=2" passes "a=1&b=2"; a return URL without '?'
                // passes an empty string.
                if (url.startsWith(CCB_RETURN_URL)) {
                    Intent intent = new Intent(CommonWebViewActivity.this, UPPayResuleActivity.class);
                    intent.putExtra("CCBPARAM", url.contains("?") ? url.substring(url.indexOf('?') + 1) : "");
                    startActivity(intent);
                    return true;
                }
                // Returning false lets the WebView load every other address itself.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("REQUSTPOINT"));
    }
}
