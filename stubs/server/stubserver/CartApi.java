package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The cart list and its edits.
 */
class CartApi {

    static void register() {
        StubServer.api("GetSaleCartList", (q, b) -> StubServer.ofShop("Cart", q));
        StubServer.api("SaleCartEdit", CartApi::edit);
    }

    /**
     * EditType 0 adds Detail to the shop's cart (its PreQty to the row of the same product, else as
     * a new row), 1 saves the remark of row DetailId.
     */
    private static Object edit(Map<String, String> q, JsonObject b) {
        String shopId = text(b, "ShopID");
        JsonObject detail = b.getAsJsonObject("Detail");
        JsonArray cart = StubServer.table("Cart");
        if (b.get("EditType").getAsInt() == 0) {
            double qty = detail.get("PreQty").getAsDouble();
            JsonObject row = row(cart, shopId, "ProductId", text(detail, "ProductId"));
            if (row != null) {
                row.addProperty("PreQty", row.get("PreQty").getAsDouble() + qty);
                return row;
            }
            int next = 0;
            for (JsonElement e : cart) {
                next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("ID").getAsString().substring(1)));
            }
            row = detail.deepCopy();
            row.addProperty("ShopID", shopId);
            row.addProperty("ID", "C" + (next + 1));
            row.addProperty("Remark", text(detail, "Remark"));
            cart.add(row);
            return row;
        }
        JsonObject row = row(cart, shopId, "ID", text(b, "DetailId"));
        if (row == null) {
            throw new StubServer.ApiError("购物车中没有该商品");
        }
        row.addProperty("Remark", text(detail, "Remark"));
        return row;
    }

    private static JsonObject row(JsonArray cart, String shopId, String field, String value) {
        for (JsonElement e : cart) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("ShopID").getAsString().equals(shopId) && row.get(field).getAsString().equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
