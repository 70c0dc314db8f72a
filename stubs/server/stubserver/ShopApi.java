package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

/**
 * Point exchanges, messages and the shop bill; every table is kept newest first.
 */
class ShopApi {

    static void register() {
        StubServer.api("GetShopPointExchangeDetails", ShopApi::points);
        StubServer.api("WarehouseMessageShopGetList", ShopApi::messages);
        StubServer.api("WarehouseMessageGetModel", (q, b) -> {
            JsonObject message = StubServer.find("WarehouseMessages", "ID", q.get("ID"));
            if (message == null) {
                throw new StubServer.ApiError("消息不存在");
            }
            return message;
        });
        StubServer.api("GetShopBillList", (q, b) -> {
            JsonArray bills = bills(q);
            return summary(bills, list(bills, q, "TotalRecords"));
        });
        StubServer.api("GetNoPayOrderList", (q, b) -> {
            JsonArray bills = bills(q);
            JsonObject list = summary(bills, new JsonObject());
            JsonArray unpaid = new JsonArray();
            double sum = 0;
            for (JsonElement bill : bills) {
                if (!flag(bill, "Paid") && flag(bill, "Online")) {
                    unpaid.add(bill);
                    sum += bill.getAsJsonObject().get("Amt").getAsDouble();
                }
            }
            list.addProperty("SubAmt", round(sum));
            list.add("ItemList", unpaid);
            return list;
        });
        StubServer.api("ShopConfirm", (q, b) -> {
            int count = 0;
            for (JsonElement bill : bills(q)) {
                if (!flag(bill, "Confirmed")) {
                    bill.getAsJsonObject().addProperty("Confirmed", true);
                    count++;
                }
            }
            return count;
        });
        StubServer.api("SaleSettleGetListActionGetModel", ShopApi::settle);
        StubServer.page("/h5/limitWX.html", (q, b) -> {
            StringBuilder html = new StringBuilder("<html><body><h3>微信支付限额说明</h3><table>"
                    + "<tr><th>卡种</th><th>单笔限额(元)</th><th>单日限额(元)</th></tr>");
            for (JsonElement e : StubServer.table("WeChatPayLimits")) {
                JsonObject limit = e.getAsJsonObject();
                html.append(String.format("<tr><td>%s</td><td>%s</td><td>%s</td></tr>", limit.get("Card").getAsString(),
                        limit.get("Single"), limit.get("Day")));
            }
            return html.append("</table><p>超出限额请分次支付或使用建行支付。</p></body></html>").toString();
        });
    }

    /**
     * QueryType "" all, "1" the last half year, "2" the last year, by PostingTime.
     */
    private static Object points(Map<String, String> q, JsonObject b) {
        Calendar from = Calendar.getInstance();
        switch (q.get("QueryType")) {
            case "":
                from = null;
                break;
            case "1":
                from.add(Calendar.MONTH, -6);
                break;
            default:
                from.add(Calendar.YEAR, -1);
        }
        JsonArray rows = since("PointExchanges", q, from, "PostingTime");
        for (JsonElement row : rows) {
            Calendar end = when(row, "PostingTime");
            end.add(Calendar.YEAR, 1);
            row.getAsJsonObject().addProperty("ExchEndTime", format(end));
        }
        return list(rows, q, "Total");
    }

    /**
     * The messages that began within the last SearchTime days.
     */
    private static Object messages(Map<String, String> q, JsonObject b) {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(q.get("SearchTime")));
        return list(since("WarehouseMessages", q, from, "BeginTime"), q, "TotalRecords");
    }

    /**
     * The shop's rows dated in the field since from (all when null).
     */
    private static JsonArray since(String table, Map<String, String> q, Calendar from, String field) {
        requireShop(q);
        JsonArray rows = new JsonArray();
        for (JsonElement row : StubServer.ofShop(table, q)) {
            if (from == null || !when(row, field).before(from)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The page of the rows asked for, and their number under the given name.
     */
    private static JsonObject list(JsonArray rows, Map<String, String> q, String total) {
        JsonObject list = new JsonObject();
        list.add("ItemList", StubServer.page(rows, q));
        list.addProperty(total, rows.size());
        return list;
    }

    /**
     * A settlement with its lines; SettleAmt is what the lines come to.
     */
    private static Object settle(Map<String, String> q, JsonObject b) {
        JsonObject settle = StubServer.find("SaleSettles", "SettleID", q.get("SettleID")).deepCopy();
        JsonArray lines = settle.remove("Details").getAsJsonArray();
        double sum = 0;
        for (JsonElement line : lines) {
            sum += line.getAsJsonObject().get("BillPayAmt").getAsDouble();
        }
        settle.addProperty("SettleAmt", round(sum));
        JsonObject details = new JsonObject();
        details.add("SaleSettle", settle);
        details.add("SaleSettleDetailList", lines);
        return details;
    }

    private static JsonArray bills(Map<String, String> q) {
        requireShop(q);
        return StubServer.ofShop("ShopBills", q);
    }

    /**
     * Adds BalanceAmt (what the unpaid bills come to; below 0 the warehouse owes the shop),
     * HasUnPaidOnlineBill and ShopUnConfirmed to the answer.
     */
    private static JsonObject summary(JsonArray bills, JsonObject answer) {
        double balance = 0;
        boolean online = false;
        int unconfirmed = 0;
        for (JsonElement bill : bills) {
            if (!flag(bill, "Paid")) {
                balance += bill.getAsJsonObject().get("Amt").getAsDouble();
                online |= flag(bill, "Online");
            }
            if (!flag(bill, "Confirmed")) {
                unconfirmed++;
            }
        }
        answer.addProperty("BalanceAmt", round(balance));
        answer.addProperty("HasUnPaidOnlineBill", online);
        answer.addProperty("ShopUnConfirmed", unconfirmed);
        return answer;
    }

    /**
     * The ShopID of the request must be one of the users' shops.
     */
    private static void requireShop(Map<String, String> q) {
        String id = q.get("ShopID");
        for (JsonElement user : StubServer.table("Users")) {
            for (JsonElement shop : user.getAsJsonObject().getAsJsonArray("ShopList")) {
                if (shop.getAsJsonObject().get("ShopID").getAsString().equals(id)) {
                    return;
                }
            }
        }
        throw new StubServer.ApiError("门店不存在");
    }

    private static boolean flag(JsonElement row, String name) {
        JsonElement value = row.getAsJsonObject().get(name);
        return value != null && value.getAsBoolean();
    }

    private static Calendar when(JsonElement row, String field) {
        Calendar at = Calendar.getInstance();
        try {
            at.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.getAsJsonObject().get(field).getAsString()));
        } catch (ParseException e) {
            throw new StubServer.ApiError("日期格式错误：" + field);
        }
        return at;
    }

    private static String format(Calendar at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at.getTime());
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
