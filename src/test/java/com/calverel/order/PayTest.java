package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.calverel.order.model.DataSynEvent;
import com.calverel.order.model.PrefectShopInfo;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.RequestListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTest extends AppTest {

    @Test
    public void weChatPayReportsWeChatNotInstalled() throws Exception {
        signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.requestPrepayInfo("D001", 0);
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bankPayReturnsUnpaidThroughTheResultPage() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        signIn();
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        shadowOf(home).clearNextStartedActivities();
        home.requestPrepayInfo("D001", 1);
        Intent web = waitForStarted(home);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        String bankUrl = web.getStringExtra("REQUSTPOINT");

        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, web).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals(bankUrl, shadowOf(webView).getLastLoadedUrl());
        String html;
        try (InputStream in = new URL(bankUrl).openStream()) {
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(back.find());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, back.group(1)));
        Intent result = waitForStarted(page);
        assertEquals("ORDERID=D001&SUCCESS=N", result.getStringExtra("CCBPARAM"));

        UPPayResuleActivity resule = Robolectric.buildActivity(UPPayResuleActivity.class, result).setup().get();
        assertTrue(resule.isFinishing());
        assertTrue(page.isFinishing());
        assertEquals(1, EventBus.getDefault().getStickyEvent(DataSynEvent.class).getResp().errCode);

        Intent paid = new Intent(RuntimeEnvironment.getApplication(), UPPayResuleActivity.class)
                .putExtra("CCBPARAM", "ORDERID=D001&SUCCESS=Y");
        Robolectric.buildActivity(UPPayResuleActivity.class, paid).setup();
        assertEquals(0, EventBus.getDefault().getStickyEvent(DataSynEvent.class).getResp().errCode);
    }

    @Test
    public void shopInfoCheckHandsTheServersAnswerToTheListener() throws Exception {
        signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final List<ApiResponse<PrefectShopInfo>> answers = new ArrayList<>();
        home.reqIsPrefectShopInfo(new RequestListener<PrefectShopInfo>() {
            @Override
            public void handleRequestResponse(ApiResponse<PrefectShopInfo> response) {
                answers.add(response);
            }

            @Override
            public void handleExceptionResponse(String errorMessage) {
            }
        });
        waitFor(() -> !answers.isEmpty());
        assertEquals(0, answers.get(0).getData().getIsPrefect());
        assertEquals("h5/shopinfo.html", answers.get(0).getData().getUrl());
    }
}
