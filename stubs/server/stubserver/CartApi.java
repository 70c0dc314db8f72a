package stubserver;

/**
 * The cart list and its edits.
 */
class CartApi {

    static void register() {
    }
}
