/*
 * The server stand-in's paths for one part of the app (see StubServer).
 */
package stubserver;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void register(StubServer s) {
    }
}
