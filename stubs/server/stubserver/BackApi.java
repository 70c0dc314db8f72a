package stubserver;

/**
 * The return window, return orders and promotions.
 */
class BackApi {

    static void register() {
    }
}
