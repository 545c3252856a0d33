package stubs.backend;

/** The backend stand-in's methods for IM: blacklist, remark names, goods detail (shop/ImServer.php IM calls, shop/GoodsDetails.php). */
final class ImApi {

    private ImApi() {
    }

    static void register(BackendServer server) {
    }
}
