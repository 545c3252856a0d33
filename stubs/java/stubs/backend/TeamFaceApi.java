package stubs.backend;

/** The backend stand-in's methods for team income and face-recognised customers (shop/Report.php, FaceInterface endpoint). */
final class TeamFaceApi {

    private TeamFaceApi() {
    }

    static void register(BackendServer server) {
    }
}
