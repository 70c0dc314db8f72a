/*
 * Shows one warehouse message as HTML in a WebView. The HTML comes first from the message passed
 * in the launching intent, and then, on each pull-to-refresh, from a server request keyed by shop,
 * warehouse and message ID. The base activity's hooks supply the layout and pull frame and call
 * view lookup, event wiring and initial data. The pull handler starts the request, and both the
 * page-finished callback and the request callbacks end the refresh. The empty view is hidden once
 * HTML is loaded and shown in no-data or error mode otherwise.
 */
package com.calverel.order;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltetro.core.widget.EmptyView;
import com.calverel.order.model.WarehouseMessage;
import com.calverel.order.rest.model.AjaxParams;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.SimpleCallback;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit2.Call;

/**
 * 信息详情
 */
public class MessageDetailActivity extends MaterialStyleActivity {
    /**
     * Set from the intent extra in initData; the refresh request takes its ID from here.
     */
    private WarehouseMessage message;
    private WebView webView;
    private EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        emptyView = (EmptyView) findViewById(R.id.emptyview);
        webView = (WebView) findViewById(R.id.web_view);

        ((TextView)findViewById(R.id.title_tv)).setText("消息详情");
    }

    @Override
    public int getPtrFrameLayoutId() {
        return R.id.message_ptr_frame_ll;
    }

    @Override
    protected void initEvent() {
        // Ending the refresh when a page finishes covers both the first load from the intent and
        // loads after a refresh.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                emptyView.setVisibility(View.GONE);
                refreshComplete();
            }
        });
        // Pinning keeps the web content in place while the header is pulled.
        mPtrFrameLayout.setPinContent(true);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the default check finds the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestGetMessageDetail();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            message = (WarehouseMessage) intent.getSerializableExtra("message");
            if(message != null) {
                emptyView.setVisibility(View.GONE);
                // The message body is loaded as an HTML string with no base URL.
                webView.loadDataWithBaseURL(null, message.getMessage(), "text/html", "utf-8", null);
            }
        }
    }

    /**
     * 获取消息详情
     */
    private void requestGetMessageDetail() {
        AjaxParams params = new AjaxParams();
        params.put("ShopID", getShopID());
        params.put("WID", getWID());
        params.put("ID", message.getID());

        getService().WarehouseMessageGetModel(params.getUrlParams()).enqueue(new SimpleCallback<ApiResponse<WarehouseMessage>>() {
            @Override
            public void onResponse(ApiResponse<WarehouseMessage> result, int code, String msg) {
                // Ended here as well because a response without data loads no page, so
                // onPageFinished would never end the pull.
                mPtrFrameLayout.refreshComplete();
                WarehouseMessage respData = result.getData();
                if (respData != null) {
                    emptyView.setVisibility(View.GONE);
                    webView.loadDataWithBaseURL(null, respData.getMessage(), "text/html", "utf-8", null);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setMode(EmptyView.MODE_NODATA);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<WarehouseMessage>> call, Throwable t) {
                // After the base failure handling, the pull ends and the empty view switches to
                // error mode; the WebView keeps whatever it last loaded.
                super.onFailure(call, t);
                mPtrFrameLayout.refreshComplete();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setMode(EmptyView.MODE_ERROR);
            }
        });
    }
}
