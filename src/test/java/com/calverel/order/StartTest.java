/*
 * Robolectric tests that drive the start, login, upgrade and result screens through their views
 * and check what each one starts next, read from the Intent that waitForStarted returns. Two tests
 * call signIn from AppTest before checking shop or home state; the result-page test needs none.
 * Toast, dialog and download state are read back through Robolectric shadows.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.calverel.order.application.FrxsApplication;
import com.taltetro.core.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class StartTest extends AppTest {

    @Test
    public void startSignsInOnceThenGoesStraightHome() throws Exception {
        // Before signIn in this test the splash is expected to hand off to LoginActivity; the same
        // check after signIn expects HomeActivity, so the splash's choice depends on state signIn
        // leaves behind.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());

        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With both fields empty the toast is asserted at once, with no waitFor, so this check
        // must happen synchronously on the click.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_account)).setText("shop01");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        // Unlike the empty-field case, this toast is polled with waitFor, so the wrong-password
        // answer is expected to arrive later.
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        signIn();
        // signIn must leave S001 as the current shop on the FrxsApplication singleton.
        assertEquals("S001", FrxsApplication.getInstance().getmCurrentShopInfo().getShopID());
        splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(HomeActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void upgradeOffersTheNewVersionAndDownloadsIt() throws Exception {
        signIn();
        // The write-storage permission is granted before HomeActivity is created, because no
        // permission prompt is answered anywhere in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupActivity(HomeActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Clicking btn_p on the latest dialog must enqueue exactly one DownloadManager request.
        dialog.findViewById(me.drakeet.materialdialog.R.id.btn_p).performClick();

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The request id is read from PrefUtils under key_download_id with -1 as default, so a
        // missing key would look up request -1 and fail the URI check.
        long id = (Long) PrefUtils.getValue(RuntimeEnvironment.getApplication(), "key_download_id", -1L);
        assertEquals(StubServer.baseUrl() + "apk/app-order.apk",
                shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
    }

    @Test
    public void resultPagesOpenHomeOnTheirTab() throws Exception {
        // Each result page's button must start an activity with a TAB extra: 3 from tv_order and
        // tv_order_view, 0 from tv_shop; -1 is what a missing extra would give.
        PayFailActivity fail = Robolectric.setupActivity(PayFailActivity.class);
        fail.findViewById(R.id.tv_order).performClick();
        assertEquals(3, waitForStarted(fail).getIntExtra("TAB", -1));
        // The fail page must also finish itself after starting the next activity.
        assertTrue(fail.isFinishing());

        PaySuccessActivity success = Robolectric.setupActivity(PaySuccessActivity.class);
        success.findViewById(R.id.tv_shop).performClick();
        assertEquals(0, waitForStarted(success).getIntExtra("TAB", -1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSuccessActivity.class)
                .putExtra("order_delivery_date", "2026-12-20");
        // A delivery date extra is passed so that ll_delivery_date is expected to be visible.
        OrderSuccessActivity ordered = Robolectric.buildActivity(OrderSuccessActivity.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, ordered.findViewById(R.id.ll_delivery_date).getVisibility());
        ordered.findViewById(R.id.tv_order_view).performClick();
        assertEquals(3, waitForStarted(ordered).getIntExtra("TAB", -1));
    }
}
