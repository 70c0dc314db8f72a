/*
 * Walks the goods-return flow. The return window lists an order's goods, and each add opens a
 * quantity screen whose result marks that row chosen; scanning or searching lead back to the
 * window the same way. The helpers pop started intents from Robolectric's shadows and build the
 * next screen from them, so each test must consume intents in the order the screens start them.
 * The last test reads a finished return order's header and lines, and the error toast for a
 * missing order.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ReturnsTest extends AppTest {

    static View row(android.app.Activity a, int listId, int position) {
        ListView lv = (ListView) a.findViewById(listId);
        // Passing no view to reuse makes the adapter inflate a new row on each call, so repeated
        // calls show the current data.
        return lv.getAdapter().getView(position, null, lv);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This pops the intent, so a second call sees the next started screen; the call fails if a
        // different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // fills in the quantity, confirms and hands the result back to the caller
    static void addGoods(android.app.Activity caller, String qty) {
        // The quantity screen is started for a result, so its intent is also queued on the
        // caller's for-result list that is used below.
        BackGoodsInfoActivity info = next(caller, BackGoodsInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_back_qty)).setText(qty);
        info.findViewById(R.id.btn_confirm).performClick();
        // Result code 6 is what gets fed back to the caller below; any other code fails here.
        assertEquals(6, shadowOf(info).getResultCode());
        Intent data = shadowOf(info).getResultIntent();
        // Popping the caller's pending for-result start lets receiveResult find its request code,
        // so the caller's result handling runs as it would after a real return.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, 6, data);
    }

    @Test
    public void returnWindowAddsGoodsAndShowsThemChosen() throws Exception {
        signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.tv_back_window).performClick();
        final SaleBackWindowActivity window = next(home, SaleBackWindowActivity.class);
        // Rows load asynchronously, and both order lines must be present before rows are read.
        waitFor(() -> ((ListView) window.findViewById(R.id.lv_order_goods)).getAdapter().getCount() == 2);
        View first = row(window, R.id.lv_order_goods, 0);
        assertEquals("条码：6901234530011", text(first, R.id.tv_bar_code));

        first.findViewById(R.id.tv_add_good).performClick();
        // Peek, not pop: the same start stays queued for addGoods below, which needs it.
        Intent sent = shadowOf(window).peekNextStartedActivityForResult().intent;
        BackGoodsInfoActivity info = Robolectric.buildActivity(BackGoodsInfoActivity.class, sent).setup().get();
        info.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入退货数量", ShadowToast.getTextOfLatestToast());
        // An empty quantity only warns and keeps the screen open. addGoods below then confirms
        // quantity 2 through the same queued start.
        assertFalse(info.isFinishing());

        addGoods(window, "2");
        // Only the row whose result came back turns selected.
        assertTrue(row(window, R.id.lv_order_goods, 0).findViewById(R.id.tv_add_good).isSelected());
        assertFalse(row(window, R.id.lv_order_goods, 1).findViewById(R.id.tv_add_good).isSelected());

        window.findViewById(R.id.tv_title_right).performClick();
        // Submitting shows a progress dialog, and the list still holds both lines once it closes.
        waitFor(() -> !window.isShowingProgressDialog());
        assertEquals(2, ((ListView) window.findViewById(R.id.lv_order_goods)).getAdapter().getCount());
    }

    private static boolean chosen(SaleBackWindowActivity window, int position) {
        // A selected add button is how a row shows it is chosen.
        return row(window, R.id.lv_order_goods, position).findViewById(R.id.tv_add_good).isSelected();
    }

    // the window that the added goods bring back, with its rows loaded
    private static SaleBackWindowActivity backToWindow(android.app.Activity from) throws Exception {
        // The flag is checked by peeking first, because next pops the intent.
        assertTrue((shadowOf(from).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        final SaleBackWindowActivity window = next(from, SaleBackWindowActivity.class);
        // The window is a new instance, so its rows load again before chosen can be read.
        waitFor(() -> ((ListView) window.findViewById(R.id.lv_order_goods)).getAdapter().getCount() == 2);
        return window;
    }

    @Test
    public void scannedAndSearchedGoodsComeBackChosenInTheWindow() throws Exception {
        signIn();
        final SaleBackWindowActivity window = Robolectric.setupActivity(SaleBackWindowActivity.class);
        waitFor(() -> ((ListView) window.findViewById(R.id.lv_order_goods)).getAdapter().getCount() == 2);
        row(window, R.id.lv_order_goods, 0).findViewById(R.id.tv_add_good).performClick();
        addGoods(window, "2");
        window.findViewById(R.id.im_scan).performClick();
        // The scan waits for the camera permission. The loop drains every started screen to prove
        // that no capture screen opened before the grant.
        assertEquals(Manifest.permission.CAMERA, shadowOf(window).getLastRequestedPermission().requestedPermissions[0]);
        for (Intent i; (i = shadowOf(window).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("Capture"));
        }
        // Request code 3 with a grant starts the capture screen.
        window.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        final CaptureActivity capture = next(window, CaptureActivity.class);

        final EditText code = (EditText) capture.findViewById(R.id.et_bar_code);
        code.setText("6901234530035");
        capture.findViewById(R.id.btn_confirm).performClick();
        // A barcode that is not among the window's goods only shows a toast; the second code
        // matches and opens the quantity screen.
        waitFor(() -> "退货橱窗中没有该条码的商品".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("6901234530028");
        capture.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> String.valueOf(shadowOf(capture).peekNextStartedActivity()).contains("BackGoodsInfo"));
        addGoods(capture, "1");
        SaleBackWindowActivity scanned = backToWindow(capture);
        // Row 0 keeps its choice from before the scan, and row 1 is chosen by the scan.
        assertTrue(chosen(scanned, 0) && chosen(scanned, 1));

        // A fresh window starts the search flow on its own.
        SaleBackWindowActivity fresh = Robolectric.setupActivity(SaleBackWindowActivity.class);
        fresh.findViewById(R.id.title_search).performClick();
        final BackSearchActivity search = next(fresh, BackSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("统一");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> ((ListView) search.findViewById(R.id.lv_goods)).getAdapter().getCount() == 1);
        View found = row(search, R.id.lv_goods, 0);
        assertEquals("统一冰红茶 500ml", text(found, R.id.tv_good_name));
        found.findViewById(R.id.tv_add_good).performClick();
        addGoods(search, "3");
        SaleBackWindowActivity searched = backToWindow(search);
        // Here only the searched goods, row 1, come back chosen.
        assertTrue(!chosen(searched, 0) && chosen(searched, 1));
    }

    @Test
    public void returnOrderShowsItsLinesAndTotals() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackOrderInfoActivity.class)
                .putExtra("ORDERID", "B001").putExtra("BACK_STATUS", 2).putExtra("BACK_QTY", "3");
        final BackOrderInfoActivity order = Robolectric.buildActivity(BackOrderInfoActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) order.findViewById(R.id.lv_goods_list)).getAdapter().getCount() == 2);
        View head = order.getWindow().getDecorView();
        assertEquals("B001", text(head, R.id.tv_order_id));
        assertEquals("数量：3", text(head, R.id.tv_order_count));
        assertEquals("金额：84.00", text(head, R.id.tv_order_amount));
        assertEquals(R.mipmap.ic_state_no,
                shadowOf(((ImageView) order.findViewById(R.id.iv_status_order)).getDrawable()).getCreatedFromResId());
        View first = row(order, R.id.lv_goods_list, 0);
        assertEquals("条码:6901234530011", text(first, R.id.tv_bar_code));
        assertEquals("退货金额:42.00", text(first, R.id.tv_back_amt));
        // The second line has no barcode, so only the label is shown.
        assertEquals("条码:", text(row(order, R.id.lv_goods_list, 1), R.id.tv_bar_code));
        // the first line's row reused for the line without a remark hides the remark
        ListView lines = (ListView) order.findViewById(R.id.lv_goods_list);
        assertEquals(View.GONE, lines.getAdapter().getView(1, first, lines).findViewById(R.id.tv_good_remark).getVisibility());

        // The same intent with an unknown order id yields a toast instead of lines.
        intent.putExtra("ORDERID", "B999");
        Robolectric.buildActivity(BackOrderInfoActivity.class, intent).setup();
        waitFor(() -> "退货单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
