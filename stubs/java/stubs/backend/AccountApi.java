package stubs.backend;

/** The backend stand-in's methods for start-up and account jobs: login page extras, home page, update check, push token. */
final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
    }
}
