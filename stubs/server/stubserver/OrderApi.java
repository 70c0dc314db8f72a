package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Orders, their track, settlement and the mall payment, pre-ordered goods.
 */
class OrderApi {

    static void register() {
        StubServer.api("reqCCBMallPrePay", OrderApi::mallPrePay);
        StubServer.page("/CCB/MallPay", (q, b) -> "<html><body><h3>建行商城支付</h3><p>订单：" + q.get("ORDERID")
                + "</p><p>金额：" + q.get("PAYMENT") + "</p><p>支付未完成</p><a id=\"back\" href=\""
                + StubServer.baseUrl() + "Order/OrderList\">返回商城订单</a></body></html>");
    }

    /**
     * The order's amount with its vouchers: 5 gives the bank form (SubmitData), 7 (nothing left to
     * pay) settles the order with the vouchers and gives no page.
     */
    private static Object mallPrePay(Map<String, String> q, JsonObject b) {
        JsonObject order = StubServer.find("Orders", "OrderId", b.get("SaleOrderId").getAsString());
        if (order == null) {
            throw new StubServer.ApiError("订单不存在");
        }
        if (order.get("Status").getAsInt() != 10) {
            throw new StubServer.ApiError("订单已支付或已关闭");
        }
        double amount = order.get("PayAmount").getAsDouble();
        if (b.has("CusVoucherIds")) {
            for (JsonElement id : b.getAsJsonArray("CusVoucherIds")) {
                amount += StubServer.find("Vouchers", "VoucherID", id.getAsString()).get("VoucherAmt").getAsDouble();
            }
        }
        if (b.get("PayType").getAsInt() == 7) {
            if (amount > 0) {
                throw new StubServer.ApiError("余额不足，请选择在线支付");
            }
            order.addProperty("Status", 1);
            order.addProperty("IsFirstPayment", 0);
            return "";
        }
        return "<html><body onload=\"submitForm()\"><form method=\"get\" action=\"" + StubServer.baseUrl()
                + "CCB/MallPay\"><input type=\"hidden\" name=\"ORDERID\" value=\"" + order.get("OrderId").getAsString()
                + "\"/><input type=\"hidden\" name=\"PAYMENT\" value=\"" + String.format("%.2f", amount)
                + "\"/></form><script>function submitForm(){document.forms[0].submit();}</script></body></html>";
    }
}
