/*
 * The server stand-in's paths for one part of the app (see StubServer).
 */
package stubserver;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(StubServer s) {
    }
}
