package stubs.backend;

/** The backend stand-in's methods for notices, web pages, goods picking and stores (shop/NoticeInfo.php, SearchKeywords.php, GetProduct.php, ActivityApply.php). */
final class NoticeApi {

    private NoticeApi() {
    }

    static void register(BackendServer server) {
    }
}
