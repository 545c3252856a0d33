package stubs.backend;

/** The backend stand-in's methods for pick-up and refund orders (shop/StorePickUp.php). */
final class PickUpApi {

    private PickUpApi() {
    }

    static void register(BackendServer server) {
    }
}
