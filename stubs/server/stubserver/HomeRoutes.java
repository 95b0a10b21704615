/*
 * The server stand-in's paths for one part of the app (see StubServer).
 */
package stubserver;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
    }
}
