/*
 * Robolectric tests of the orders tab that HomeActivity opens with TAB extra 3. The tab's
 * ViewPager has two pages: page 0 lists orders and page 1 lists pre-ordered goods. The helpers
 * locate each page's list, empty view and rows, and turn a row's visible action buttons into a
 * string. Tests act as a user would: they click row buttons, confirm the material dialog, and
 * build any started activity from its intent. They then run the main looper until the server's
 * answers are shown. The tests cover buttons by status, cancelling, confirming receipt, the
 * complaint call and its permission, details, changing an order, paging and reloading, the pay
 * sheet, pre-ordered goods, and empty or failing data.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.application.FrxsApplication;
import com.calverel.order.fragment.OrdersFragment;
import com.calverel.order.model.OrderPreProducts;
import com.calverel.order.model.Orders;
import com.calverel.order.model.PostOrderCancel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.PtrFrameLayoutEx;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import stubserver.StubServer;

public class OrdersTest extends AppTest {

    /**
     * Kept so that tests can pause and resume home. Every openTab replaces it.
     */
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;

    private void openOrders() throws Exception {
        // Signs in, opens the orders tab and waits until the order list has rows.
        signIn();
        openTab();
        waitFor(() -> list(0).getCount() > 0);
    }

    private void openTab() throws Exception {
        // Extra TAB 3 selects the orders tab at start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("TAB", 3);
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = homeController.get();
        // Both pages need views before their lists or empty views can be looked up.
        waitFor(() -> page(0).getView() != null && page(1).getView() != null);
        // Discards intents queued while opening, so nextStarted sees only those the test itself
        // causes.
        shadowOf(home).clearNextStartedActivities();
    }

    private Fragment page(int index) {
        // Looks up the pager in home's current fragment on every call, so it follows a tab that
        // has been rebuilt.
        ViewPager pager = (ViewPager) home.getCurrentFragment().getView().findViewById(R.id.vp_orders);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private ListView list(int page) {
        return (ListView) page(page).getView().findViewById(R.id.lv_order_list);
    }

    private int emptyMode(int page) {
        EmptyView empty = (EmptyView) page(page).getView().findViewById(R.id.emptyview);
        // Returns the empty view's mode while it is shown and -1 otherwise, which lets a wait tell
        // a filled list from every empty mode.
        return empty.getVisibility() == View.VISIBLE ? empty.getCurrentMode() : -1;
    }

    /**
     * Lets the answers still on their way (the tab reloads on resume too) arrive.
     */
    private static void settle() throws Exception {
        // Sleeps in real time first, because waitFor with a condition that is always true runs a
        // single looper pass and returns.
        Thread.sleep(300);
        waitFor(() -> true);
    }

    private void retry() {
        // Clicking either page's empty view makes that page load again.
        page(0).getView().findViewById(R.id.emptyview).performClick();
        page(1).getView().findViewById(R.id.emptyview).performClick();
    }

    private static View row(ListView list, int position) {
        // Binds a fresh row view for the position instead of reading a child view, so rows outside
        // the viewport can also be checked.
        return list.getAdapter().getView(position, null, list);
    }

    private View row(String orderId) {
        ListView list = list(0);
        for (int i = 0; i < list.getCount(); i++) {
            // Finds the row by the order id on its adapter item, so checks do not depend on list
            // order.
            if (((Orders) list.getAdapter().getItem(i)).getOrderId().equals(orderId)) {
                return row(list, i);
            }
        }
        // An id not in the list fails the test with that id as the message.
        throw new AssertionError(orderId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String buttons(String orderId) {
        View row = row(orderId);
        StringBuilder shown = new StringBuilder();
        // The buttons are read in a fixed order, so a row gives a stable string such as '投诉 确认收货'.
        for (int id : new int[]{R.id.btn_order_close, R.id.btn_order_change, R.id.btn_order_complaint,
                R.id.btn_order_confirm, R.id.btn_order_buy}) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.append(text(row, id)).append(' ');
            }
        }
        // Trimming removes the trailing space. A row with no visible buttons gives an empty
        // string.
        return shown.toString().trim();
    }

    private static void confirmDialog() throws Exception {
        // The dialog must be showing and have its positive button before it is clicked. Both
        // cancel and change go through this confirmation.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(me.drakeet.materialdialog.R.id.btn_p) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(me.drakeet.materialdialog.R.id.btn_p).performClick();
    }

    private Intent nextStarted() throws Exception {
        // Peeks first so that waiting does not take the intent away from the caller.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void orderListShowsTheWeekWithButtonsByStatus() throws Exception {
        openOrders();
        // The week's data holds eight orders, and D006 comes first in the list.
        assertEquals(8, list(0).getCount());
        assertEquals("D006", ((Orders) list(0).getAdapter().getItem(0)).getOrderId());
        assertEquals("作废订单 修改订单", buttons("D002"));
        // The buttons depend on status: D002 can be cancelled or changed, D001 cancelled or paid,
        // D003 complained about or confirmed, and the rest only complained about.
        assertEquals("投诉 确认收货", buttons("D003"));
        assertEquals("投诉", buttons("D009"));
        assertEquals("投诉", buttons("D004"));
        assertEquals("投诉", buttons("D007"));
        assertEquals("作废订单 去支付", buttons("D001"));
        View d003 = row("D003");
        assertEquals("交易进行中", text(d003, R.id.tv_order_state));
        // The time is shown as year/month/day with hour and minute, for example 08:40.
        assertTrue(text(d003, R.id.tv_order_time).matches("\\d{4}/\\d\\d/\\d\\d 08:40"));
        assertEquals("￥72.00", text(d003, R.id.tv_order_amount));
    }

    @Test
    public void cancelAndConfirmReceiptReloadTheList() throws Exception {
        openOrders();
        row("D002").findViewById(R.id.btn_order_close).performClick();
        confirmDialog();
        // The list is reloaded rather than trimmed: D002 stays, with its state changed to 交易关闭.
        waitFor(() -> "交易关闭".equals(text(row("D002"), R.id.tv_order_state)));
        assertEquals("投诉", buttons("D002"));
        // The reload keeps every order, so the count stays at 8.
        assertEquals(8, list(0).getCount());

        row("D003").findViewById(R.id.btn_order_confirm).performClick();
        confirmDialog();
        // Confirming receipt moves D003 to 交易完成, which leaves only the complaint button.
        waitFor(() -> "交易完成".equals(text(row("D003"), R.id.tv_order_state)));
        assertEquals("投诉", buttons("D003"));
        assertEquals(8, list(0).getCount());
    }

    @Test
    public void complaintAsksForThePhonePermissionThenCalls() throws Exception {
        openOrders();
        row("D004").findViewById(R.id.btn_order_complaint).performClick();
        confirmDialog();
        // Without the permission, confirming requests CALL_PHONE and starts nothing.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, shadowOf(home).peekNextStartedActivity());

        // Once the permission is granted, the same click and confirmation start the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row("D004").findViewById(R.id.btn_order_complaint).performClick();
        confirmDialog();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled comes from the server data as a tel: URI.
        assertEquals("tel:0731-88880000", call.getDataString());
    }

    @Test
    public void detailsShowTheOrderAndItsTrack() throws Exception {
        openOrders();
        row("D003").findViewById(R.id.rl_order_info).performClick();
        Intent intent = nextStarted();
        // The row's info area passes the order id to the details screen.
        assertEquals("D003", intent.getStringExtra("ORDERID"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View screen = detail.findViewById(android.R.id.content);
        final ListView track = (ListView) detail.findViewById(R.id.lv_track);
        final LinearLayout lines = (LinearLayout) detail.findViewById(R.id.ll_details);
        // The order lines and the track load separately, so the test waits for both.
        waitFor(() -> track.getAdapter() != null && lines.getChildCount() > 0);
        assertEquals("订单编号：D003", text(screen, R.id.tv_order_id));
        assertEquals("订单状态：交易进行中", text(screen, R.id.tv_order_state));
        assertEquals("订单金额：￥72.00", text(screen, R.id.tv_order_amount));
        // The shipping date shown is the one passed in the intent's SHIPPING_DATE extra.
        assertEquals("配送日期：" + intent.getStringExtra("SHIPPING_DATE"), text(screen, R.id.tv_shipping_date));
        assertEquals(1, lines.getChildCount());
        assertEquals("可口可乐 330ml", text(lines.getChildAt(0), R.id.tv_good_name));
        // D003 has one line, whose amount equals the order total.
        assertEquals("￥72.00", text(lines.getChildAt(0), R.id.tv_order_amt));
        // newest first: delivered, confirmed, submitted
        assertEquals(3, track.getCount());
        assertEquals("订单已配送到店", text(row(track, 0), R.id.tv_status_info));

        // An order id the server doesn't know makes the details screen show 订单不存在.
        Intent unknown = new Intent(detail, OrderDetailActivity.class).putExtra("ORDERID", "D404");
        Robolectric.buildActivity(OrderDetailActivity.class, unknown).setup();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ModifyOrderActivity openChange(String orderId) throws Exception {
        // A change also has to be confirmed before ModifyOrderActivity starts.
        row(orderId).findViewById(R.id.btn_order_change).performClick();
        confirmDialog();
        Intent intent = nextStarted();
        assertEquals(ModifyOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModifyOrderActivity.class, intent).setup().get();
    }

    @Test
    public void changeOpensTheOrderWithItsLines() throws Exception {
        openOrders();
        ModifyOrderActivity modify = openChange("D002");
        View screen = modify.findViewById(android.R.id.content);
        assertEquals("订单编号：D002", text(screen, R.id.tv_order_id));
        // The remark and the order time with seconds come from the order itself.
        assertEquals("周末送货", text(screen, R.id.et_remark));
        assertTrue(text(screen, R.id.tv_order_time).endsWith(" 10:15:00"));
        LinearLayout goods = (LinearLayout) modify.findViewById(R.id.ll_goods);
        assertEquals(2, goods.getChildCount());
        assertEquals("2", text(goods.getChildAt(0), R.id.et_good_qty));
        // D002's first line has quantity 2 at 24 per box.
        assertEquals("￥24.00/箱", text(goods.getChildAt(0), R.id.tv_good_price));
    }

    @Test
    public void changeSendsTheQuantityAndRemark() throws Exception {
        openOrders();
        ModifyOrderActivity modify = openChange("D002");
        LinearLayout goods = (LinearLayout) modify.findViewById(R.id.ll_goods);
        ((EditText) goods.getChildAt(0).findViewById(R.id.et_good_qty)).setText("3");
        ((EditText) modify.findViewById(R.id.et_remark)).setText("工作日送货");
        modify.findViewById(R.id.btn_submit).performClick();
        // A successful submit closes the screen and shows 订单修改成功.
        waitFor(modify::isFinishing);
        assertEquals("订单修改成功", ShadowToast.getTextOfLatestToast());

        // The tab is opened again so that the list is fetched after the change.
        openTab();
        waitFor(() -> list(0).getCount() > 0);
        // 3 x 24 + 45
        assertEquals("￥117.00", text(row("D002"), R.id.tv_order_amount));
        // The count of 4 is the new 3 plus 1 from the second line, whose 45 is included in the
        // amount above.
        assertEquals("4", text(row("D002"), R.id.tv_order_count));
        modify = openChange("D002");
        // Opening the change screen again shows the saved remark and quantity.
        assertEquals("工作日送货", text(modify.findViewById(android.R.id.content), R.id.et_remark));
        goods = (LinearLayout) modify.findViewById(R.id.ll_goods);
        assertEquals("3", text(goods.getChildAt(0), R.id.et_good_qty));

        // an empty quantity sends nothing; an order cancelled meanwhile is refused
        EditText qty = (EditText) goods.getChildAt(0).findViewById(R.id.et_good_qty);
        qty.setText("");
        modify.findViewById(R.id.btn_submit).performClick();
        // The empty quantity is rejected before any request is sent, so the toast is asserted
        // without waiting.
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
        // D002 is cancelled from the list while the change screen is still open.
        row("D002").findViewById(R.id.btn_order_close).performClick();
        confirmDialog();
        waitFor(() -> "交易关闭".equals(text(row("D002"), R.id.tv_order_state)));
        qty.setText("3");
        modify.findViewById(R.id.btn_submit).performClick();
        // The server refuses the change to a cancelled order, and the screen stays open.
        waitFor(() -> "订单已在处理，不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void longListReloadsFromItsFirstPage() throws Exception {
        // 100 more orders of the week waiting for confirmation: two pages of 100
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8")).getAsJsonObject();
        for (int i = 0; i < 100; i++) {
            // Each copy is a deep copy of the second order, so changing one does not affect the
            // others.
            JsonObject order = data.getAsJsonArray("Orders").get(1).getAsJsonObject().deepCopy();
            order.addProperty("OrderId", "E" + (100 + i));
            // The ids run from E100 to E199, and each time is 3 days back with minutes and seconds
            // taken from i. For example, i = 75 gives '-3d 07:01:15'.
            order.addProperty("OrderDate", String.format("-3d 07:%02d:%02d", i / 60, i % 60));
            data.getAsJsonArray("Orders").add(order);
        }
        // The edited data replaces the server's data until the next reset.
        serve(data.toString());
        signIn();
        openTab();
        final ListView orders = list(0);
        // The first page holds 100 of the 108 orders.
        waitFor(() -> orders.getCount() == 100);
        loadSecondPage(orders);

        // a cancel after page 2 reloads page 1: each order once, with its new status
        row("D002").findViewById(R.id.btn_order_close).performClick();
        confirmDialog();
        waitFor(() -> "交易关闭".equals(text(row("D002"), R.id.tv_order_state)));
        // Lets the reloads still in progress arrive before the count is checked.
        settle();
        // After page 2, a cancel reloads page 1, so the count drops back from 108 to 100 and no
        // order appears twice.
        assertEquals(100, orders.getCount());

        // a confirmed receipt, and coming back to the screen, after page 2 reload page 1 too
        loadSecondPage(orders);
        row("D003").findViewById(R.id.btn_order_confirm).performClick();
        confirmDialog();
        waitFor(() -> "交易完成".equals(text(row("D003"), R.id.tv_order_state)));
        settle();
        assertEquals(100, orders.getCount());
        loadSecondPage(orders);
        homeController.pause().resume();
        // Waits until the count moves away from 108, then checks that the first page was reloaded.
        waitFor(() -> orders.getCount() != 108);
        assertEquals(100, orders.getCount());

        // 订单 → 首页 → 订单 shows a cancel made meanwhile on the server
        home.findViewById(R.id.rb_home).performClick();
        // The order is cancelled on the server while the home tab is showing, so only returning to
        // the orders tab can show the change.
        cancelElsewhere("E199");
        home.findViewById(R.id.rb_order).performClick();
        // Switching back to the orders tab fetches the list again, which shows E199 as closed.
        waitFor(() -> "交易关闭".equals(text(row("E199"), R.id.tv_order_state)));
    }

    private void loadSecondPage(ListView orders) throws Exception {
        settle();
        // loadMore fires only when the last row is visible, so the list is scrolled to row 99
        // first.
        orders.setSelection(99);
        waitFor(() -> orders.getLastVisiblePosition() == 99);
        ((PtrFrameLayoutEx) page(0).getView().findViewById(R.id.goods_ptr_frame_ll)).loadMore();
        // The second page adds the remaining 8 orders.
        waitFor(() -> orders.getCount() == 108);
    }

    /**
     * Cancels the order on the server, as another phone would.
     */
    private void cancelElsewhere(String orderId) throws Exception {
        PostOrderCancel cancel = new PostOrderCancel();
        cancel.setStatus("8");
        cancel.setOrderIdList(Collections.singletonList(orderId));
        // A blocking execute through home's service object; its body must report success.
        assertTrue(home.getService().OrderShopCancel(cancel).execute().body().isSuccessful());
    }

    private View paySheet(String orderId) throws Exception {
        row(orderId).findViewById(R.id.btn_order_buy).performClick();
        // Pay opens a bottom sheet, and the test waits for it to show before reading it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void buyShowsTheVoucherSumThenPays() throws Exception {
        openOrders();
        // both vouchers are older than D001: 120.5 - 20.5 + 5
        View sheet = paySheet("D001");
        // The earlier balance is -20.5 + 5 = -15.50, which makes 120.5 - 20.5 + 5 = 105.00 to pay.
        assertEquals("(含上期结余：￥-15.50)", text(sheet, R.id.tv_bill_amt));
        assertEquals("105.00", text(sheet, R.id.tv_order_amt));
        sheet.findViewById(R.id.order_pay_tv).performClick();
        Intent bank = nextStarted();
        assertEquals(CCBMallPayWebView.class.getName(), bank.getComponent().getClassName());
        // The bank page gets a form whose PAYMENT field carries the amount due.
        assertTrue(bank.getStringExtra("SubmitData").contains("name=\"PAYMENT\" value=\"105.00\""));

        // only the +5 voucher is older than D005
        sheet = paySheet("D005");
        // With only the +5 voucher counted, 35.00 means an order amount of 30.
        assertEquals("(含上期欠：￥5.00)", text(sheet, R.id.tv_bill_amt));
        assertEquals("35.00", text(sheet, R.id.tv_order_amt));
        // The close icon dismisses the sheet.
        sheet.findViewById(R.id.img_close_pay).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // closed on another phone after the sheet opened: its pay is refused
        sheet = paySheet("D005");
        // The order is cancelled after the sheet opened, so the sheet's pay button meets a closed
        // order.
        cancelElsewhere("D005");
        sheet.findViewById(R.id.order_pay_tv).performClick();
        waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));

        // the balance covers D006: nothing to pay online
        sheet = paySheet("D006");
        // The balance covers D006, so nothing is due online.
        assertEquals("0.00", text(sheet, R.id.tv_order_amt));
        sheet.findViewById(R.id.order_pay_tv).performClick();
        // With nothing due, paying goes straight to PaySuccessActivity instead of the bank page.
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        // paid: the list shown before gives no second pay sheet
        ShadowToast.reset();
        // The toast record was cleared just before this, so the wait passes only on a new refusal.
        row("D006").findViewById(R.id.btn_order_buy).performClick();
        waitFor(() -> "订单已支付或已关闭".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void preGoodsPageByTwentyTakeRemarksAndDelete() throws Exception {
        openOrders();
        final ListView goods = list(1);
        // Pre-ordered goods load in pages of 20.
        waitFor(() -> goods.getCount() == 20);
        assertEquals("正在备货", text(row(goods, 19), R.id.tv_order_state));
        // Row 19 is still being prepared and has no modified section.
        assertEquals(View.GONE, row(goods, 19).findViewById(R.id.ll_good_modified).getVisibility());

        row(goods, 0).findViewById(R.id.btn_good_remark).performClick();
        // The remark request is started from home, because the goods page lives inside it.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        OrderRemarkActivity remark = Robolectric.buildActivity(OrderRemarkActivity.class, request).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("下午送");
        remark.findViewById(R.id.btn_save).performClick();
        waitFor(remark::isFinishing);
        // The result is delivered to home, which passes it on to the page.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(remark).getResultIntent());
        // page 1 again replaces the rows
        waitFor(() -> "备注：下午送".equals(text(row(goods, 0), R.id.tv_good_remark)));
        // Saving a remark reloads page 1, so the rows are replaced rather than added to.
        assertEquals(20, goods.getCount());

        // the next page is appended
        goods.setSelection(19);
        // loadMore needs the last row visible, as in loadSecondPage.
        waitFor(() -> goods.getLastVisiblePosition() == 19);
        ((PtrFrameLayoutEx) page(1).getView().findViewById(R.id.goods_ptr_frame_ll)).loadMore();
        // The second page holds one more item, whose state is 备货完成.
        waitFor(() -> goods.getCount() == 21);
        assertEquals("备货完成", text(row(goods, 20), R.id.tv_order_state));
        // back on the screen after page 2: page 1 again
        homeController.pause().resume();
        // Resuming after page 2 reloads only page 1, so the list drops back to 20 rows.
        waitFor(() -> goods.getCount() != 21);
        assertEquals(20, goods.getCount());

        row(goods, 0).findViewById(R.id.btn_good_del).performClick();
        confirmDialog();
        // Deleting removes the row locally without adding the next one.
        waitFor(() -> goods.getCount() == 19);
        // gone on the server too
        openTab();
        // On reopening, the server's next item fills the page back to 20, and B02 now comes first.
        waitFor(() -> list(1).getCount() == 20);
        assertEquals("B02", ((OrderPreProducts.ItemsBean) list(1).getAdapter().getItem(0)).getID());
    }

    @Test
    public void emptyShopShowsNoDataAndFailureShowsRetry() throws Exception {
        signIn();
        // Switches the signed-in shop to S002, for which both lists come back empty and show the
        // no-data mode.
        FrxsApplication.getInstance().getmCurrentShopInfo().setShopID("S002");
        openTab();
        waitFor(() -> emptyMode(0) == EmptyView.MODE_NODATA && emptyMode(1) == EmptyView.MODE_NODATA);
        settle();

        // the server fails: both lists offer a retry
        serve("{}");
        // With the server's data replaced by an empty object, each retry ends in the error mode.
        retry();
        waitFor(() -> emptyMode(0) == EmptyView.MODE_ERROR && emptyMode(1) == EmptyView.MODE_ERROR);
        settle();

        // reset restores the default data, and switching back to shop S001 lets the next retry
        // fill both lists again.
        StubServer.reset();
        FrxsApplication.getInstance().getmCurrentShopInfo().setShopID("S001");
        retry();
        // Both empty views must be hidden again, with 8 orders and 20 goods showing.
        waitFor(() -> list(0).getCount() == 8 && list(1).getCount() == 20 && emptyMode(0) == -1 && emptyMode(1) == -1);
    }
}
