package stubs.backend;

/** The backend stand-in's methods for finance records (AdjustPrice, StoreSpecial, SettleBillReturn, CheckAccount endpoints). */
final class FinanceApi {

    private FinanceApi() {
    }

    static void register(BackendServer server) {
    }
}
