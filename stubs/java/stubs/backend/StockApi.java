package stubs.backend;

/** The backend stand-in's methods for stock: warehouses, stock query, stock take (WarehouseInfo, WarehouseFlow, StockSrch, PublicInterface, SyncTable, CheckStock endpoints). */
final class StockApi {

    private StockApi() {
    }

    static void register(BackendServer server) {
    }
}
