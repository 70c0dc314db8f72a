package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Sign-in, the newest app version, the cart count, whether the shop's information is complete, the
 * prepay info and the bank pages (always unpaid).
 */
class BaseApi {

    static void register() {
        StubServer.api("UserLogin", BaseApi::login);
        StubServer.api("GetLastVersion", (q, b) -> {
            JsonObject version = StubServer.data("AppVersion").getAsJsonObject().deepCopy();
            version.addProperty("DownloadUrl", StubServer.baseUrl() + version.get("DownloadUrl").getAsString());
            return version;
        });
        StubServer.api("GetSaleCartCount", (q, b) -> StubServer.ofShop("Cart", q).size());
        StubServer.api("IsPrefectShopInfo", (q, b) -> {
            JsonObject status = StubServer.find("ShopInfoStatus", "ShopID", q.get("ShopID"));
            if (status == null) {
                throw new StubServer.ApiError("门店不存在");
            }
            return status;
        });
        StubServer.api("GetPrepayInfo", BaseApi::prepay);
        StubServer.page("/CCB/Pay", BaseApi::bankPage);
    }

    private static Object login(Map<String, String> q, JsonObject b) {
        JsonObject user = StubServer.find("Users", "LoginName", q.get("UserAccount"));
        if (user == null) {
            throw new StubServer.ApiError("账号不存在");
        }
        if (!user.get("PassWord").getAsString().equals(q.get("PassWord"))) {
            throw new StubServer.ApiError("密码错误");
        }
        JsonObject info = user.deepCopy();
        info.remove("LoginName");
        info.remove("PassWord");
        return info;
    }

    /**
     * PayType 0 gives WeChat's pay parameters as JSON text, 1 the address of the bank page for
     * the trade number (an order of the store) or the chosen bills, with what they come to.
     */
    private static Object prepay(Map<String, String> q, JsonObject b) {
        double amount = 0;
        String orderId;
        if (b.has("out_trade_no")) {
            orderId = b.get("out_trade_no").getAsString();
            JsonObject order = StubServer.find("Orders", "OrderId", orderId);
            if (order == null) {
                throw new StubServer.ApiError("订单不存在");
            }
            amount = order.get("PayAmount").getAsDouble();
        } else {
            StringBuilder ids = new StringBuilder();
            for (JsonElement id : b.getAsJsonArray("CusVoucherIDList")) {
                amount += StubServer.find("ShopBills", "ID", id.getAsString()).get("Amt").getAsDouble();
                ids.append(ids.length() > 0 ? "," : "").append(id.getAsString());
            }
            orderId = ids.toString();
        }
        if (b.get("PayType").getAsInt() == 1) {
            return StubServer.baseUrl() + "CCB/Pay?ORDERID=" + orderId + "&PAYMENT=" + String.format("%.2f", amount);
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", StubServer.data("WeChatAppId").getAsString());
        wx.addProperty("partnerid", b.get("ShopID").getAsString());
        wx.addProperty("prepayid", "wx" + Integer.toHexString(orderId.hashCode()));
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("paySign", Integer.toHexString(wx.toString().hashCode()));
        return wx.toString();
    }

    /**
     * The bank's pay page. It never takes the money, so its only way back is the unpaid return.
     */
    private static Object bankPage(Map<String, String> q, JsonObject b) {
        String back = StubServer.baseUrl() + "CCB/PayResult?ORDERID=" + q.get("ORDERID") + "&SUCCESS=N";
        return "<html><body><h3>建行支付</h3><p>订单：" + q.get("ORDERID") + "</p><p>金额：" + q.get("PAYMENT")
                + "</p><p>支付未完成</p><a id=\"back\" href=\"" + back + "\">返回商户</a></body></html>";
    }
}
