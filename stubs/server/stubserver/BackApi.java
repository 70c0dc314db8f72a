package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The return window, return orders and promotions.
 */
class BackApi {

    static void register() {
        // the advertisements of AdvertisementPosition in the warehouse, each with its products
        StubServer.api("WAdvertisementGetListModel", (q, b) -> {
            JsonArray list = new JsonArray();
            for (JsonObject ad : ads(q, q.get("AdvertisementPosition"))) {
                JsonObject item = new JsonObject();
                item.add("wproductslist", products(ad));
                list.add(item);
            }
            return list;
        });
        // return-window products holding KeyWord in name, SKU or barcodes, or with the BarCode
        StubServer.api("SaleBackProductSearch", (q, b) -> {
            String barCode = q.getOrDefault("BarCode", "");
            String keyWord = q.getOrDefault("KeyWord", "");
            JsonArray found = new JsonArray();
            for (JsonObject ad : ads(q, "4")) {
                for (JsonElement e : products(ad)) {
                    JsonObject p = e.getAsJsonObject();
                    String codes = p.get("BarCode").getAsString();
                    boolean hit = barCode.isEmpty()
                            ? (p.get("ProductName").getAsString() + "," + p.get("SKU").getAsString() + "," + codes).contains(keyWord)
                            : ("," + codes + ",").contains("," + barCode + ",");
                    if (hit && !found.contains(p)) {
                        found.add(p);
                    }
                }
            }
            return found;
        });
        StubServer.api("GetSaleBackInfo", BackApi::saleBackInfo);
        StubServer.api("GetPromotionActivityDetails", BackApi::promotion);
    }

    private static Iterable<JsonObject> ads(Map<String, String> q, String position) {
        String wid = q.get("WID");
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement e : StubServer.table("WAdvertisements")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("WID").getAsString().equals(wid) && ad.get("AdvertisementPosition").getAsString().equals(position)) {
                ads.add(ad);
            }
        }
        return ads;
    }

    private static JsonArray products(JsonObject ad) {
        JsonArray products = new JsonArray();
        for (JsonElement id : ad.getAsJsonArray("ProductIds")) {
            products.add(StubServer.find("WProducts", "ProductId", id.getAsString()));
        }
        return products;
    }

    // the return order BackID, with its amounts and points summed from the lines
    private static Object saleBackInfo(Map<String, String> q, JsonObject b) {
        JsonObject back = StubServer.find("SaleBacks", "BackID", q.get("BackID"));
        if (back == null) {
            throw new StubServer.ApiError("退货单不存在");
        }
        JsonObject info = back.deepCopy();
        double amount = 0;
        double point = 0;
        for (JsonElement e : info.getAsJsonArray("Backdetails")) {
            JsonObject line = e.getAsJsonObject();
            double subAmt = Math.round(line.get("BackPrice").getAsDouble() * line.get("BackQty").getAsDouble() * 100) / 100.0;
            line.addProperty("SubAmt", subAmt);
            amount += subAmt;
            point += line.get("SubPoint").getAsDouble();
        }
        info.addProperty("PayAmount", amount);
        info.addProperty("TotalPoint", point);
        return info;
    }

    // the promotion's groups and gifts, each product with the shop's quantity in the cart
    private static Object promotion(Map<String, String> q, JsonObject b) {
        JsonObject promotion = StubServer.find("Promotions", "PromotionId", q.get("PromotionId"));
        if (promotion == null || !promotion.get("WID").getAsString().equals(q.get("WarehouseId"))) {
            throw new StubServer.ApiError("活动不存在");
        }
        JsonArray cart = StubServer.ofShop("Cart", q);
        JsonObject detail = promotion.deepCopy();
        JsonArray groups = new JsonArray();
        for (JsonElement e : detail.remove("Groups").getAsJsonArray()) {
            JsonObject item = new JsonObject();
            item.add("WPromotionProductsList", promotionProducts(e.getAsJsonObject().remove("ProductIds"), cart));
            item.add("WPromotionModelGroupModel", e);
            groups.add(item);
        }
        detail.add("WPromotionModelGroupList", groups);
        detail.add("WPromotionGiftProductsList", promotionProducts(detail.remove("GiftIds"), cart));
        return detail;
    }

    private static JsonArray promotionProducts(JsonElement ids, JsonArray cart) {
        JsonArray products = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject product = StubServer.find("PromotionProducts", "ProductId", id.getAsString()).deepCopy();
            int cartQty = 0;
            for (JsonElement row : cart) {
                if (row.getAsJsonObject().get("ProductId").getAsString().equals(id.getAsString())) {
                    cartQty += row.getAsJsonObject().get("PreQty").getAsInt();
                }
            }
            product.addProperty("CartQty", cartQty);
            products.add(product);
        }
        return products;
    }
}
