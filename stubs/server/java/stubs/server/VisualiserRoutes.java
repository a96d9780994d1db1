/*
 * Server stand-in: the visualiser's saved projects and the edge-detection server.
 */
package stubs.server;

public class VisualiserRoutes {

    static void register(StubServer s) {
    }
}
