/*
 * Exercises the shop screens reached from the home screen: points exchange records, warehouse
 * messages and their detail, the shop bill with its pay sheet, and the shop information check.
 * Every test signs in and waits for asynchronous loads. Some switch the current shop id, or call
 * serve with their own data, to reach empty, failing or refused answers. Static state outlives a
 * test here: EventBus subscribers and sticky events, the current shop object, and the static
 * WXAPIFactory fields. Tests therefore unregister screens, clear sticky events or reset flags as
 * they go.
 */
package com.calverel.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calverel.order.application.FrxsApplication;
import com.calverel.order.comms.Config;
import com.calverel.order.model.PrefectShopInfo;
import com.calverel.order.model.ShopInfo;
import com.calverel.order.model.WarehouseMessage;
import com.calverel.order.rest.model.ApiResponse;
import com.calverel.order.rest.service.RequestListener;
import com.taltetro.core.widget.EmptyView;
import com.taltetro.core.widget.PtrFrameLayoutEx;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class ShopTest extends AppTest {

    private static int rows(View root, int listId) {
        ListView list = (ListView) root.findViewById(listId);
        // Lists here carry a load-more footer that getCount includes, so it is subtracted to count
        // data rows only.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(int entryId, Class<T> screen) {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(entryId).performClick();
        // Builds whatever screen the home entry started, without checking its class.
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static boolean noData(View root) {
        EmptyView empty = (EmptyView) root.findViewById(R.id.emptyview);
        // The empty view also covers other states, so the mode is checked to tell a real empty
        // answer apart.
        return empty.getVisibility() == View.VISIBLE && empty.getCurrentMode() == EmptyView.MODE_NODATA;
    }

    @Test
    public void pointTabFiltersTheExchangeRecords() throws Exception {
        signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.findViewById(R.id.rb_point).performClick();
        // The fragment is swapped in after the click, so its presence is polled along with the row
        // count.
        waitFor(() -> home.getCurrentFragment() != null && rows(home.getCurrentFragment().getView(), R.id.lv_points_income) == 3);
        View page = home.getCurrentFragment().getView();
        ListView list = (ListView) page.findViewById(R.id.lv_points_income);
        assertEquals("已兑换", text(list.getAdapter().getView(0, null, list), R.id.tv_point_state));
        page.findViewById(R.id.tv_year).performClick();
        // Each filter reloads the list: 3 rows at first, 4 for the year and 5 for all. The chosen
        // filter's label turns selected.
        waitFor(() -> rows(page, R.id.lv_points_income) == 4);
        assertTrue(page.findViewById(R.id.tv_year).isSelected());
        assertFalse(page.findViewById(R.id.tv_half_year).isSelected());
        page.findViewById(R.id.tv_all).performClick();
        waitFor(() -> rows(page, R.id.lv_points_income) == 5);

        // 没有兑换记录的门店
        FrxsApplication.getInstance().getmCurrentShopInfo().setShopID("S002");
        // The shop switch takes effect on the next filter click, which for S002 returns no
        // records.
        page.findViewById(R.id.tv_half_year).performClick();
        waitFor(() -> noData(page));
        assertEquals(0, rows(page, R.id.lv_points_income));
    }

    @Test
    public void pointLoadMoreAfterAFailureAsksForTheSamePage() throws Exception {
        signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        StringBuilder rows = new StringBuilder();
        // 101 records give one full page of 100 plus one left over for the next page.
        for (int i = 0; i < 101; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"ShopID\": \"S001\", \"PostingTime\": \"-1d 10:00:00\", "
                    + "\"Remark\": \"兑换\", \"ExchPoint\": 10, \"ExchAmt\": 1, \"SettleFlag\": 0}");
        }
        String points = "{\"Users\": [{\"ShopList\": [{\"ShopID\": \"S001\"}]}], \"PointExchanges\": [" + rows + "]}";
        serve(points);
        home.findViewById(R.id.rb_point).performClick();
        // The first load shows 100 rows, so the page size is 100.
        waitFor(() -> home.getCurrentFragment() != null && rows(home.getCurrentFragment().getView(), R.id.lv_points_income) == 100);
        View page = home.getCurrentFragment().getView();
        ListView list = (ListView) page.findViewById(R.id.lv_points_income);
        PtrFrameLayoutEx frame = (PtrFrameLayoutEx) page.findViewById(R.id.ptr_frame_ll);

        // An empty object makes the next load fail with a server-error toast.
        serve("{}");
        // Scrolling to position 100, which is the footer, and idling puts the list at its end
        // before loading more.
        list.setSelection(100);
        shadowOf(Looper.getMainLooper()).idle();
        frame.loadMore();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("服务器异常"));
        serve(points);
        // The retry after the failure must ask for page 2 again. Had the failure advanced the
        // page, page 3 would be empty and the count would stay at 100.
        frame.loadMore();
        waitFor(() -> rows(page, R.id.lv_points_income) == 101);
    }

    @Test
    public void messagesFilterByTimeAndOpenTheirDetail() throws Exception {
        signIn();
        MessageListActivity messages = open(R.id.tv_message, MessageListActivity.class);
        View root = messages.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.message_list_view) == 3);
        root.findViewById(R.id.title_tv).performClick();
        // Clicking the title opens a popup with a grid of time windows.
        GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridView);
        // Idling lays out the grid so that getChildAt returns its items.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The window at position 1 has no messages; position 3 is the last 90 days, with 2
        // messages.
        waitFor(() -> noData(root) && rows(root, R.id.message_list_view) == 0);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        waitFor(() -> rows(root, R.id.message_list_view) == 2);
        assertEquals("近90天", text(root, R.id.title_tv));
        // the end of the list asks for page 2, which adds nothing; a new window starts at page 1
        ((PtrFrameLayoutEx) root.findViewById(R.id.messages_ptr_frame_ll)).loadMore();
        // The row count is already 2 before the request returns, so the pause lets the page-2 load
        // finish before the check can pass.
        Thread.sleep(200);
        waitFor(() -> rows(root, R.id.message_list_view) == 2 && !noData(root));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Position 0 brings back all 3 messages.
        waitFor(() -> rows(root, R.id.message_list_view) == 3);

        ((ListView) root.findViewById(R.id.message_list_view)).performItemClick(null, 0, 0);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        // The detail screen hands the message body to the web view as HTML.
        assertEquals("<p>节日期间暂停配送三天，请提前订货。</p>",
                shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    private static MessageDetailActivity refreshedDetail(String id) {
        WarehouseMessage message = new WarehouseMessage();
        message.setID(id);
        message.setMessage("<p>旧内容</p>");
        // The message passed in carries stale content, so a refreshed body can only come from
        // reloading by id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtra("message", message);
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();
        pullToRefresh((PtrFrameLayoutEx) detail.findViewById(R.id.message_ptr_frame_ll));
        return detail;
    }

    private static void pullToRefresh(PtrFrameLayoutEx frame) {
        // the header moves at once: the looper's clock stands still while a test waits
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh(true);
    }

    @Test
    public void messageDetailRefreshReloadsTheMessageOrShowsNoData() throws Exception {
        signIn();
        WebView web = (WebView) refreshedDetail("M2").findViewById(R.id.web_view);
        // M2's stale body is replaced by the server's body.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL().data.equals("<p>活动期间饮料类商品满300元减20元。</p>"));

        MessageDetailActivity gone = refreshedDetail("M9");
        // An unknown message id shows the no-data view.
        waitFor(() -> noData(gone.getWindow().getDecorView()));
    }

    @Test
    public void shopBillConfirmsPagesAndOpensASettlement() throws Exception {
        signIn();
        ShopBillActivity bill = open(R.id.tv_shop_bill, ShopBillActivity.class);
        View root = bill.getWindow().getDecorView();
        // The first page has 15 bills and the shop owes money, so the label reads payable and the
        // pay button shows.
        waitFor(() -> rows(root, R.id.lv_accountbill_list) == 15);
        assertEquals("1280.50", text(root, R.id.tv_bill_amt));
        assertEquals("应付金额(元)", text(root, R.id.tv_bill_info));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_bill_pay).getVisibility());

        root.findViewById(R.id.tv_bill_confirm).performClick();
        // A successful confirm hides the confirm button.
        waitFor(() -> root.findViewById(R.id.tv_bill_confirm).getVisibility() == View.GONE);
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) root.findViewById(R.id.lv_accountbill_list);
        // Scrolling to the last data row, index 14, and idling lets loadMore fetch the next page,
        // which adds one bill.
        list.setSelection(14);
        shadowOf(Looper.getMainLooper()).idle();
        ((PtrFrameLayoutEx) root.findViewById(R.id.goods_ptr_frame_ll)).loadMore();
        waitFor(() -> rows(root, R.id.lv_accountbill_list) == 16);

        list.getAdapter().getView(0, null, list).performClick();
        // Clicking a bill opens its settlement, whose id, paid sum and two lines load on their
        // own.
        AccountBillDetailsActivity settle = Robolectric.buildActivity(AccountBillDetailsActivity.class,
                shadowOf(bill).getNextStartedActivity()).setup().get();
        View page = settle.getWindow().getDecorView();
        waitFor(() -> rows(page, R.id.lv_settle_list) == 2);
        assertEquals("结算单号：JS0003", text(page, R.id.tv_salesettle_id));
        assertEquals("结款：￥860.50", text(page, R.id.tv_bill_money));
        // The screen registered on EventBus stays subscribed unless it is removed here.
        EventBus.getDefault().unregister(bill);
    }

    @Test
    public void paySheetSumsTheChosenBillsAndPaysThem() throws Exception {
        // Sticky events left by earlier tests would otherwise reach this screen when it registers.
        EventBus.getDefault().removeAllStickyEvents();
        signIn();
        // The controller is kept so the screen can be paused and resumed around the payment
        // screens below.
        ActivityController<ShopBillActivity> controller = Robolectric.buildActivity(ShopBillActivity.class).setup();
        ShopBillActivity bill = controller.get();
        waitFor(() -> bill.findViewById(R.id.tv_bill_pay).getVisibility() == View.VISIBLE);
        bill.findViewById(R.id.tv_bill_pay).performClick();
        // The sheet's bill list is filled asynchronously, so its presence marks a loaded sheet.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.order_listview) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View content = sheet.getWindow().getDecorView();
        View pay = sheet.findViewById(R.id.order_pay_tv);
        RecyclerView bills = (RecyclerView) sheet.findViewById(R.id.order_listview);
        assertEquals("1280.50", text(content, R.id.tv_order_amt));
        assertEquals("账单余额：1280.50元", text(content, R.id.tv_bill_amt));
        // Both bills start chosen, since 860.50 + 420.00 = 1280.50. Clicking bill 0 drops the
        // total to 420.00, and clicking bill 1 then drops it to 0.00.
        bills.getChildAt(0).performClick();
        assertEquals("420.00", text(content, R.id.tv_order_amt));
        bills.getChildAt(1).performClick();
        assertEquals("0.00", text(content, R.id.tv_order_amt));
        assertTrue(pay.isSelected());
        pay.performClick();
        // The pay button stays selected at zero, but paying nothing only warns with this string.
        assertEquals(bill.getString(R.string.str_dialog_payamt), ShadowToast.getTextOfLatestToast());
        bills.getChildAt(0).performClick();
        // Choosing bill 0 again leaves 860.50, the amount paid below.
        assertEquals("860.50", text(content, R.id.tv_order_amt));

        sheet.findViewById(R.id.tv_wx_explain).performClick();
        // The explanation opens a web screen with this page under the server's base URL.
        assertEquals(StubServer.baseUrl() + "h5/limitWX.html",
                shadowOf(bill).getNextStartedActivity().getStringExtra("REQUSTPOINT"));

        // Picking the bank and then paying starts a web page whose URL carries order id 1016 and
        // the chosen 860.50.
        sheet.findViewById(R.id.pay_up_button).performClick();
        pay.performClick();
        Intent web = waitForStarted(bill);
        assertEquals(StubServer.baseUrl() + "CCB/Pay?ORDERID=1016&PAYMENT=860.50", web.getStringExtra("REQUSTPOINT"));

        // the bank's unpaid return warns, a paid one opens the success page
        controller.pause();
        // Building the web screen and the bank result screen while the bill screen is paused
        // mimics the return from the bank; resume then shows the outcome.
        Robolectric.buildActivity(CommonWebViewActivity.class, web).setup();
        Robolectric.buildActivity(UPPayResuleActivity.class, new Intent().putExtra("CCBPARAM", "SUCCESS=N")).setup();
        controller.resume();
        AlertDialog warn = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warn.isShowing());
        // The finish button dismisses the unpaid warning.
        warn.findViewById(R.id.tv_finish).performClick();
        assertFalse(warn.isShowing());
        controller.pause();
        Robolectric.buildActivity(UPPayResuleActivity.class, new Intent().putExtra("CCBPARAM", "SUCCESS=Y")).setup();
        controller.resume();
        // SUCCESS=Y on resume opens the success page instead.
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(bill).getNextStartedActivity().getComponent().getClassName());
        controller.pause();
    }

    @Test
    public void paySheetPaysTheBillsThroughWeChat() throws Exception {
        signIn();
        ShopBillActivity bill = Robolectric.setupActivity(ShopBillActivity.class);
        waitFor(() -> bill.findViewById(R.id.tv_bill_pay).getVisibility() == View.VISIBLE);
        bill.findViewById(R.id.tv_bill_pay).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.order_listview) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The WeChat button routes pay through the check for an installed client.
        sheet.findViewById(R.id.pay_wx_button).performClick();
        sheet.findViewById(R.id.order_pay_tv).performClick();
        waitFor(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // With no client installed, the toast shows and no request is sent.
        assertEquals(null, WXAPIFactory.lastReq);
        // installed is static, so it is reset in finally even if the wait fails.
        WXAPIFactory.installed = true;
        try {
            sheet.findViewById(R.id.order_pay_tv).performClick();
            waitFor(() -> WXAPIFactory.lastReq != null);
        } finally {
            WXAPIFactory.installed = false;
        }
        PayReq req = (PayReq) WXAPIFactory.lastReq;
        // lastReq is static too, so it is cleared for later tests.
        WXAPIFactory.lastReq = null;
        assertEquals(Config.getWXAppID(), req.appId);
        // The partner id equals the signed-in shop's id.
        assertEquals("S001", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        // Sending the request closes the sheet.
        assertFalse(sheet.isShowing());
        EventBus.getDefault().unregister(bill);
    }

    @Test
    public void billBalanceSignAndARefusedShop() throws Exception {
        signIn();
        ShopInfo shop = FrxsApplication.getInstance().getmCurrentShopInfo();
        // 仓库欠门店的钱: 应收
        shop.setShopID("S002");
        ShopBillActivity owed = Robolectric.setupActivity(ShopBillActivity.class);
        View root = owed.getWindow().getDecorView();
        waitFor(() -> rows(root, R.id.lv_accountbill_list) == 1);
        assertEquals("应收金额(元)", text(root, R.id.tv_bill_info));
        assertEquals("50.00", text(root, R.id.tv_bill_amt));
        // For money owed to the shop there is neither a pay nor a confirm button.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.tv_bill_pay).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_bill_confirm).getVisibility());
        // 账单都结清后下拉刷新: 旧行不再显示
        serve("{\"Users\": [{\"ShopList\": [{\"ShopID\": \"S002\"}]}], \"ShopBills\": []}");
        // Once the refresh returns no bills, the one old row is removed rather than kept.
        pullToRefresh((PtrFrameLayoutEx) root.findViewById(R.id.goods_ptr_frame_ll));
        waitFor(() -> rows(root, R.id.lv_accountbill_list) == 0);

        shop.setShopID("S009");
        ShopBillActivity refused = Robolectric.setupActivity(ShopBillActivity.class);
        // An unknown shop is refused with a toast, and the empty view keeps its no-bills text.
        waitFor(() -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("亲，没有账单哦~", ((EmptyView) refused.findViewById(R.id.emptyview)).getmText().getText().toString());
        // 订阅者跨测试保留在 EventBus 里
        EventBus.getDefault().unregister(owed);
        EventBus.getDefault().unregister(refused);
    }

    @Test
    public void shopInfoCheckTellsAnIncompleteShopAndRefusesAnUnknownOne() throws Exception {
        signIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final List<ApiResponse<PrefectShopInfo>> answers = new ArrayList<>();
        RequestListener<PrefectShopInfo> listener = new RequestListener<PrefectShopInfo>() {
            @Override
            public void handleRequestResponse(ApiResponse<PrefectShopInfo> response) {
                // Each answer is collected so the test can count and inspect the answers in order.
                answers.add(response);
            }

            @Override
            public void handleExceptionResponse(String errorMessage) {
                // An exception answer calls fail instead of being collected, so only regular
                // answers count.
                fail(errorMessage);
            }
        };
        home.reqIsPrefectShopInfo(listener);
        waitFor(() -> answers.size() == 1);
        // S001's information is incomplete, so IsPrefect is 0.
        assertEquals(0, answers.get(0).getData().getIsPrefect());

        FrxsApplication.getInstance().getmCurrentShopInfo().setShopID("S009");
        home.reqIsPrefectShopInfo(listener);
        waitFor(() -> answers.size() == 2);
        // The unknown shop comes back as a regular answer with flag "1" and the refusal message,
        // not as an exception.
        assertEquals("1", answers.get(1).getFlag());
        assertEquals("门店不存在", answers.get(1).getInfo());
    }
}
