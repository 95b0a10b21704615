/*
 * The server stand-in's paths for one part of the app (see StubServer).
 */
package stubserver;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void register(StubServer s) {
    }
}
