/*
 * Hosts a payment page in a WebView. The HTML in the "SubmitData" extra is loaded directly, and
 * after every page load the page's submitForm() script is run. The WebViewClient watches the URLs
 * the page requests and opens. The card mall error page shows a reminder dialog, and the
 * order-list return URL or a marker image under Config.REMIND_RUL opens the orders tab. The
 * payment URL on API 21 exactly is passed to mHandler, which blanks the page and shows an error
 * dialog. Each of these exits ends in jumpOrder, which opens HomeActivity on tab 3.
 */
package com.calverel.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.taltetro.core.utils.LogUtils;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.MaterialDialog;
import com.calverel.order.comms.Config;
import com.calverel.order.webview.Js2JavaBridge;
import com.calverel.order.webview.JsObject;

public class CCBMallPayWebView extends FrxsActivity  {

    private WebView mWebView;
    /**
     * Set to the live activity at the end of initViews.
     */
    public static CCBMallPayWebView instance = null;
    private EmptyView emptyview;
    /**
     * Time of the last accepted back press, in milliseconds. It starts at 0, so the first press
     * always counts as the first of the pair.
     */
    private long exitTime;
    private String submitData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_rule;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    protected void initViews() {
        mWebView = (WebView) findViewById(R.id.wv_point_rule);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Together with clearCache below, every load is fetched fresh instead of from cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21. It keeps http resources out of an https
        // page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.clearCache(true);
        mWebView.setHapticFeedbackEnabled(false);

        mWebView.addJavascriptInterface(new CCBMallPayWebView(), "BRIDGE");
        JsObject jsObject = new JsObject(this);
        // Registers a JsObject bound to this activity with the bridge singleton under the name
        // "jsObject".
        Js2JavaBridge.getInstance().addjsObject("jsObject", jsObject);

        //网页加载异常View
        emptyview = (EmptyView) findViewById(R.id.emptyview);
        emptyview.setVisibility(View.GONE);
        instance = this;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        submitData = getIntent().getStringExtra("SubmitData");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgressDialog();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
                // Runs after every page finish, which submits the loaded form automatically; the
                // script's return value is only logged. evaluateJavascript requires API 19 or
                // higher.
                mWebView.evaluateJavascript("javascript:submitForm();", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        LogUtils.e(s);
                    }
                });
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Returning null lets the WebView load the resource normally. The marker-image
                // branch therefore still loads the image after starting jumpOrder.
                WebResourceResponse rsp = null;
                String url = request.getUrl().toString();
                if (url.contains(Config.REMIND_RUL + "/Content/images/new_ico4.jpg")) {
                   jumpOrder();
                } else if (url.contains("https://unionpaysecure.com/api/Pay.action") && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    //安卓5.0上银联支付的兼容性问题
                    Message message = Message.obtain();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } else {
                    rsp = super.shouldInterceptRequest(view, request);
                }
                return rsp;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL; only unmatched URLs
                // return false and load normally.
                boolean result = true;
                if (url.contains("mall.ccb.com/error_new.php")) {
                    //建行error_new.php页面拦截
                    showRemindDialog();
                } else if (url.contains(Config.REMIND_RUL + "/Order/OrderList")) {
                    //建行返回事件拦截，跳转至订单列表
                    jumpOrder();
                } else {
                    result = false;
                }
                return result;
            }
        });

        // The HTML is loaded with a null base URL, so the page is not tied to any origin.
        mWebView.loadDataWithBaseURL(null, submitData, "text/html", "UTF-8", null);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mWebView.loadUrl("");
                    showErrorDialog();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dispatch;
        // A back press is always consumed, so the default back handling never runs. The page is
        // left only by finish().
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 捕获返回按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
               // Two presses within 2000 ms finish the activity. For example, presses at t and
               // t+1500 close it, while a second press at t+2500 only shows the toast again and
               // resets the timer. Repeated key events are ignored.
               if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(this, "再按一次返回上级", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                   finish();
               }
            }
            dispatch = true;
        } else {
            dispatch = super.onKeyDown(keyCode, event);
        }
        return dispatch;
    }

    private void showErrorDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setTitle("温馨提示");
        materialDialog.setMessage("由于当前安卓版本与银行H5的兼容性问题，暂不能使用银联支付，请选择其它支付或PC端去支付");
        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                jumpOrder();
            }
        });
        materialDialog.show();
    }

    private void showRemindDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setTitle("温馨提示");
        materialDialog.setMessage("未获取到支付成功信息，请在30分钟内到订单中继续支付，逾期订单将自动关闭");
        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                jumpOrder();
            }
        });
        materialDialog.show();
    }

    /**
     * Opens HomeActivity with TAB set to 3; this activity itself is not finished here.
     */
    private void jumpOrder() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("TAB", 3);
        startActivity(intent);
    }
}
