package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The cart list and its edits.
 */
class CartApi {

    static void register() {
        // EditType 0: Detail's PreQty goes to the shop's row of the same product, else Detail
        // becomes a new row
        StubServer.api("SaleCartEdit", (q, b) -> {
            if (b.get("EditType").getAsInt() != 0) {
                throw new StubServer.ApiError("不支持的操作");
            }
            JsonObject detail = b.getAsJsonObject("Detail");
            String shopId = b.get("ShopID").getAsString();
            int max = 0;
            for (JsonElement e : StubServer.table("Cart")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("ShopID").getAsString().equals(shopId) && row.get("ProductId").equals(detail.get("ProductId"))) {
                    row.addProperty("PreQty", row.get("PreQty").getAsDouble() + detail.get("PreQty").getAsDouble());
                    return row;
                }
                max = Math.max(max, Integer.parseInt(row.get("ID").getAsString().substring(1)));
            }
            JsonObject row = detail.deepCopy();
            row.addProperty("ShopID", shopId);
            row.addProperty("ID", "C" + (max + 1));
            StubServer.table("Cart").add(row);
            return row;
        });
    }
}
