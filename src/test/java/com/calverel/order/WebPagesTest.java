/*
 * Robolectric tests for the two web view screens: a page that reaches the app through JS prompt
 * calls, and a payment page that loads a prepared form and decides which addresses the app handles
 * itself. The call helper plays the page's side of the bridge by handing a prompt straight to the
 * web view's WebChromeClient, so no JavaScript runs, and answers back to the page are read as URLs
 * loaded into the web view. The payment test gets its form through the app's REST client after
 * signIn.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calverel.order.application.FrxsApplication;
import com.calverel.order.comms.Config;
import com.calverel.order.model.PostCCBMallOrder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class WebPagesTest extends AppTest {

    /**
     * Builds a new page on the stub server's h5/shopinfo.html, passed as REQUSTPOINT with H5TITLE;
     * setup() runs create, start and resume so the web view and its clients exist before call uses
     * them.
     */
    private static CommMyWebViewActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommMyWebViewActivity.class)
                .putExtra("REQUSTPOINT", StubServer.baseUrl() + "h5/shopinfo.html").putExtra("H5TITLE", "门店信息");
        return Robolectric.buildActivity(CommMyWebViewActivity.class, intent).setup().get();
    }

    /**
     * The page's prompt("jsObject.method", json), as the web view hands it to its chrome client.
     */
    private static boolean call(Activity page, String method, String json) {
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The method name is prefixed with jsObject. and sent as the prompt message, with json as
        // the default value and an empty URL. The returned boolean says whether the client took
        // the prompt, which the tests assert; confirm is overridden with an empty body, so any
        // answer the client gives is dropped.
        return client.onJsPrompt(webView, "", "jsObject." + method, json, new JsPromptResult(null) {
            @Override
            public void confirm(String value) {
            }
        });
    }

    @Test
    public void pageCallsReachJsObjectThroughTheBridge() {
        CommMyWebViewActivity page = page();
        assertTrue(call(page, "showMessage", "{\"message\":\"资料已保存\"}"));
        assertEquals("资料已保存", ShadowToast.getTextOfLatestToast());

        assertTrue(call(page, "back2HomeActivity", ""));
        // back2HomeActivity must start HomeActivity; the page is then reused for the picture
        // calls, and only the two back2 calls at the end are checked for finishing.
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // imgType 2 must open a popup window, and the same number comes back as the first argument
        // of onPictureSelected.
        assertTrue(call(page, "uploadPicture", "{\"imgType\":2}"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_take_photo).performClick();
        // the camera is asked for first, and allowed
        shadowOf(page).getNextStartedActivity();
        // The discarded getNextStartedActivity call above takes one pending started intent off the
        // queue, if there is one, so the next one read after the grant is the capture intent.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted in the shadow and onRequestPermissionsResult is called by
        // hand, because Robolectric does not deliver the system's answer itself.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent take = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        Uri photo = take.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo URI must come from the app's own content provider authority.
        assertEquals("com.calverel.order.provider", photo.getAuthority());
        // A null result intent is enough for the camera, since the photo is at the URI the page
        // put in EXTRA_OUTPUT; the page must then load javascript:onPictureSelected(imgType,'uri')
        // with that URI.
        shadowOf(page).receiveResult(take, Activity.RESULT_OK, null);
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals("javascript:onPictureSelected(2,'" + photo + "')", shadowOf(webView).getLastLoadedUrl());
        // 从相册选择 hands the picked one the same way
        call(page, "uploadPicture", "{\"imgType\":3}");
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pick_photo).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Unlike the camera, the gallery's choice comes back as the result intent's data; the
        // started intent is read only so it can be answered.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("javascript:onPictureSelected(3,'" + picked + "')", shadowOf(webView).getLastLoadedUrl());

        // back2LoginActivity finishes the page, so a second page is built to check that
        // back2ShopInfoActivity finishes its page too.
        assertTrue(call(page, "back2LoginActivity", ""));
        assertTrue(page.isFinishing());
        CommMyWebViewActivity another = page();
        assertTrue(call(another, "back2ShopInfoActivity", ""));
        assertTrue(another.isFinishing());
    }

    @Test
    public void mallPayPageInterceptsBankAddressesAndNeedsTwoBacks() throws Exception {
        signIn();
        // Order D001 with pay type 5 and voucher 11 is posted for pre-pay, and the response body's
        // data string becomes the SubmitData the pay page loads.
        PostCCBMallOrder order = new PostCCBMallOrder();
        order.setSaleOrderId("D001");
        order.setPayType(5);
        order.setCusVoucherIds(java.util.Collections.singletonList(11));
        String submitData = FrxsApplication.getRestClient().getApiService().reqCCBMallPrePay(order).execute().body().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CCBMallPayWebView.class).putExtra("SubmitData", submitData);
        CCBMallPayWebView pay = Robolectric.buildActivity(CCBMallPayWebView.class, intent).setup().get();
        WebView webView = (WebView) pay.findViewById(R.id.wv_point_rule);
        // the form goes in as it is, and the bank's https page takes no http resources
        assertEquals(submitData, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // the bank sends the user back to the mall's order list: the orders tab opens instead
        assertTrue(client.shouldOverrideUrlLoading(webView, Config.REMIND_RUL + "/Order/OrderList?ORDERID=D001"));
        assertEquals(3, shadowOf(pay).getNextStartedActivity().getIntExtra("TAB", -1));
        // Other addresses under REMIND_RUL return false, which leaves the web view to load them
        // itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, Config.REMIND_RUL + "/Goods/List"));

        // The error page is taken over (true) and opens a dialog whose btn_p must start the same
        // TAB 3 intent as the order list address.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://mall.ccb.com/error_new.php?code=1"));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(me.drakeet.materialdialog.R.id.btn_p).performClick();
        assertEquals(3, shadowOf(pay).getNextStartedActivity().getIntExtra("TAB", -1));

        KeyEvent backKey = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, shows the toast and keeps the page open; only the
        // second press finishes it.
        assertTrue(pay.onKeyDown(KeyEvent.KEYCODE_BACK, backKey));
        assertEquals("再按一次返回上级", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, backKey);
        assertTrue(pay.isFinishing());
    }
}
