package stubs.backend;

/** The backend stand-in's methods for members and invitations (shop/ImServer.php member calls, shop/userInfo.php). */
final class MemberApi {

    private MemberApi() {
    }

    static void register(BackendServer server) {
    }
}
