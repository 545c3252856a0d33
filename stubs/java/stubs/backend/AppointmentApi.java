package stubs.backend;

/** The backend stand-in's methods for appointments (shop/ReservationInfo.php). */
final class AppointmentApi {

    private AppointmentApi() {
    }

    static void register(BackendServer server) {
    }
}
