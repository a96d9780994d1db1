/*
 * Server stand-in: Colour Trails (social feed, gallery, uploads).
 */
package stubs.server;

public class TrailsRoutes {

    static void register(StubServer s) {
    }
}
