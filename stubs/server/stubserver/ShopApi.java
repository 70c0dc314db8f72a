package stubserver;

/**
 * Point exchanges, messages and the shop bill.
 */
class ShopApi {

    static void register() {
    }
}
