package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Orders, their track, settlement and the mall payment, pre-ordered goods.
 */
class OrderApi {

    /**
     * The steps of an order's track: the date field that marks it and its text.
     */
    private static final String[][] TRACK = {
            {"OrderDate", "订单已提交，等待仓库确认"},
            {"ConfirmDate", "仓库已确认，正在备货"},
            {"ShippingEndDate", "订单已配送到店"},
            {"FinishDate", "门店已确认收货，交易完成"},
            {"CloseDate", "订单已作废"}};

    static void register() {
        StubServer.api("OrderQuery", OrderApi::query);
        StubServer.api("OrderShopCancel", OrderApi::cancel);
        StubServer.api("OrderShopEdit", OrderApi::edit);
        StubServer.api("OrderPreFinished", (q, b) -> {
            JsonObject order = order(q.get("OrderId"));
            if (order.get("Status").getAsInt() != 6) {
                throw new StubServer.ApiError("订单尚未配送，不能确认收货");
            }
            order.addProperty("Status", 7);
            order.addProperty("FinishDate", now());
            return null;
        });
        StubServer.api("WarehouseGet", (q, b) -> StubServer.find("Warehouses", "WID", q.get("WID")));
        StubServer.api("OrderGetAction", (q, b) -> {
            JsonObject order = order(q.get("OrderId"));
            JsonArray details = new JsonArray();
            for (JsonElement e : StubServer.table("OrderDetails")) {
                JsonObject line = e.getAsJsonObject();
                if (line.get("OrderId").equals(order.get("OrderId"))) {
                    line = line.deepCopy();
                    line.addProperty("SubAmt", line.get("SalePrice").getAsDouble() * line.get("SaleQty").getAsDouble());
                    details.add(line);
                }
            }
            JsonObject data = new JsonObject();
            data.add("Order", order);
            data.add("Details", details);
            return data;
        });
        StubServer.api("SaleOrderGetTrack", OrderApi::track);
        StubServer.api("SettlementByOrderPreQuery", OrderApi::settlement);
        StubServer.api("GetSaleOrderPreProducts", (q, b) -> {
            JsonArray rows = newestFirst(StubServer.ofShop("PreGoods", q), "CreateTime");
            JsonArray items = new JsonArray();
            for (JsonElement e : StubServer.page(rows, q)) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("SaleAmt", item.get("SalePrice").getAsDouble() * item.get("SaleQty").getAsDouble());
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("Items", items);
            data.addProperty("Rows", rows.size());
            return data;
        });
        StubServer.api("DelSaleOrderPreProducts", OrderApi::editPreGoods);
        StubServer.api("reqCCBMallPrePay", OrderApi::mallPrePay);
        // This pay page only shows the order number and the amount and offers no way to pay. Its
        // one link leads back to the mall's order list, and the order stays waiting for payment
        // (10). A bank's pay page, by contrast, lets the shop complete the payment.
        StubServer.page("/CCB/MallPay", (q, b) -> "<html><body><h3>建行商城支付</h3><p>订单：" + q.get("ORDERID")
                + "</p><p>金额：" + q.get("PAYMENT") + "</p><p>支付未完成</p><a id=\"back\" href=\""
                + StubServer.baseUrl() + "Order/OrderList\">返回商城订单</a></body></html>");
    }

    /**
     * The order's amount with its vouchers: 5 gives the bank form (SubmitData), 7 (nothing left to
     * pay) settles the order with the vouchers, which are then used up, and gives no page.
     */
    private static Object mallPrePay(Map<String, String> q, JsonObject b) {
        JsonObject order = unpaid(b.get("SaleOrderId").getAsString());
        if (b.get("PayType").getAsInt() == 7) {
            order.addProperty("Status", 1);
            order.addProperty("IsFirstPayment", 0);
            // the balance entries paid with are used up
            for (JsonElement id : b.getAsJsonArray("CusVoucherIds")) {
                StubServer.table("Vouchers").remove(StubServer.find("Vouchers", "VoucherID", id.getAsString()));
            }
            return "";
        }
        double amount = order.get("PayAmount").getAsDouble();
        for (JsonElement id : b.getAsJsonArray("CusVoucherIds")) {
            amount += StubServer.find("Vouchers", "VoucherID", id.getAsString()).get("VoucherAmt").getAsDouble();
        }
        return "<html><body onload=\"submitForm()\"><form method=\"get\" action=\"" + StubServer.baseUrl()
                + "CCB/MallPay\"><input type=\"hidden\" name=\"ORDERID\" value=\"" + order.get("OrderId").getAsString()
                + "\"/><input type=\"hidden\" name=\"PAYMENT\" value=\"" + String.format("%.2f", amount)
                + "\"/></form><script>function submitForm(){document.forms[0].submit();}</script></body></html>";
    }

    private static JsonObject order(String orderId) {
        JsonObject order = StubServer.find("Orders", "OrderId", orderId);
        if (order == null) {
            throw new StubServer.ApiError("订单不存在");
        }
        return order;
    }

    /**
     * The order, while it still waits for payment (10).
     */
    private static JsonObject unpaid(String orderId) {
        JsonObject order = order(orderId);
        if (order.get("Status").getAsInt() != 10) {
            throw new StubServer.ApiError("订单已支付或已关闭");
        }
        return order;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonArray newestFirst(JsonArray rows, String dateField) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        list.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get(dateField).getAsString()).reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        return sorted;
    }

    /**
     * The shop's orders dated from OrderDateBegin to OrderDateEnd, newest first, one page of them
     * with the TotalCount.
     */
    private static Object query(Map<String, String> q, JsonObject b) {
        String begin = q.get("OrderDateBegin");
        String end = q.get("OrderDateEnd");
        JsonArray rows = new JsonArray();
        for (JsonElement e : StubServer.ofShop("Orders", q)) {
            String date = e.getAsJsonObject().get("OrderDate").getAsString();
            if (date.compareTo(begin) >= 0 && date.compareTo(end) <= 0) {
                rows.add(e);
            }
        }
        rows = newestFirst(rows, "OrderDate");
        JsonObject data = new JsonObject();
        data.add("Orders", StubServer.page(rows, q));
        data.addProperty("TotalCount", rows.size());
        return data;
    }

    /**
     * Every order of OrderIdList gets the Status of the request (8 作废); only orders waiting for
     * confirmation (1) or payment (10) may be closed.
     */
    private static Object cancel(Map<String, String> q, JsonObject b) {
        for (JsonElement id : b.getAsJsonArray("OrderIdList")) {
            JsonObject order = order(id.getAsString());
            int status = order.get("Status").getAsInt();
            if (status != 1 && status != 10) {
                throw new StubServer.ApiError("订单" + id.getAsString() + "已在处理，不能作废");
            }
            order.addProperty("Status", b.get("Status").getAsInt());
            order.addProperty("CloseDate", now());
        }
        return null;
    }

    /**
     * Each line of Items (by product ID) gets its Qty and the order the Remark, then the order's
     * amount and count are summed again; only the shop's orders waiting for confirmation (1) may
     * be changed.
     */
    private static Object edit(Map<String, String> q, JsonObject b) {
        JsonObject order = order(b.get("OrderId").getAsString());
        if (!order.get("ShopID").equals(b.get("ShopID"))) {
            throw new StubServer.ApiError("不是本店的订单");
        }
        if (order.get("Status").getAsInt() != 1) {
            throw new StubServer.ApiError("订单已在处理，不能修改");
        }
        double amount = 0;
        double count = 0;
        for (JsonElement e : StubServer.table("OrderDetails")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("OrderId").equals(order.get("OrderId"))) {
                for (JsonElement item : b.getAsJsonArray("Items")) {
                    if (item.getAsJsonObject().get("ID").equals(line.get("ProductId"))) {
                        line.add("SaleQty", item.getAsJsonObject().get("Qty"));
                        order.add("Remark", item.getAsJsonObject().get("Remark"));
                    }
                }
                amount += line.get("SalePrice").getAsDouble() * line.get("SaleQty").getAsDouble();
                count += line.get("SaleQty").getAsDouble();
            }
        }
        order.addProperty("PayAmount", amount);
        order.addProperty("TotalProductCount", (int) count);
        return null;
    }

    /**
     * The steps whose dates the order has, newest first.
     */
    private static Object track(Map<String, String> q, JsonObject b) {
        JsonObject order = order(q.get("OrderId"));
        JsonArray tracks = new JsonArray();
        for (String[] step : TRACK) {
            JsonElement date = order.get(step[0]);
            if (date != null && !date.getAsString().isEmpty()) {
                JsonObject track = new JsonObject();
                track.add("CreateTime", date);
                track.addProperty("Remark", step[1]);
                tracks.add(track);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Tracks", newestFirst(tracks, "CreateTime"));
        return data;
    }

    /**
     * A first-payment order waiting for payment: its total, the shop's vouchers dated before it
     * (上期结余 below zero, 上期欠款 above), the amount of its unconfirmed orders and the day after the
     * order as the delivery date.
     */
    private static Object settlement(Map<String, String> q, JsonObject b) {
        JsonObject order = unpaid(q.get("OrderId"));
        String date = order.get("OrderDate").getAsString();
        JsonArray vouchers = new JsonArray();
        for (JsonElement e : StubServer.ofShop("Vouchers", q)) {
            if (e.getAsJsonObject().get("VoucherDate").getAsString().compareTo(date) < 0) {
                vouchers.add(e);
            }
        }
        double unconfirmed = 0;
        for (JsonElement e : StubServer.ofShop("Orders", q)) {
            if (e.getAsJsonObject().get("Status").getAsInt() == 1) {
                unconfirmed += e.getAsJsonObject().get("PayAmount").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        data.add("OrderTotalAmt", order.get("PayAmount"));
        data.addProperty("UnConfirmOrderAmt", unconfirmed);
        data.addProperty("SendDate", LocalDate.parse(date.substring(0, 10)).plusDays(1).toString());
        data.add("CustomerVoucherItem", vouchers);
        return data;
    }

    /**
     * EditType 2 deletes the rows of Items by ID, 1 sets their Remark.
     */
    private static Object editPreGoods(Map<String, String> q, JsonObject b) {
        for (JsonElement e : b.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = StubServer.find("PreGoods", "ID", item.get("ID").getAsString());
            if (b.get("EditType").getAsInt() == 2) {
                StubServer.table("PreGoods").remove(row);
            } else {
                row.add("Remark", item.get("Remark"));
            }
        }
        return null;
    }
}
