package stubserver;

/**
 * Orders, their track, settlement and the mall payment, pre-ordered goods.
 */
class OrderApi {

    static void register() {
    }
}
