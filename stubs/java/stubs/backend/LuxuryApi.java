package stubs.backend;

/** The backend stand-in's methods for luxury-goods sale and verification (CoverBox endpoint, shop/ImServer.php getHyList). */
final class LuxuryApi {

    private LuxuryApi() {
    }

    static void register(BackendServer server) {
    }
}
