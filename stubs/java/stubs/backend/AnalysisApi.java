package stubs.backend;

/** The backend stand-in's methods for operation analysis (PublicInterface GetStoreInfo, GetRecordsData endpoint). */
final class AnalysisApi {

    private AnalysisApi() {
    }

    static void register(BackendServer server) {
    }
}
