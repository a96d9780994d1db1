/*
 * Server stand-in: the VR library's upload host.
 */
package stubs.server;

public class VrRoutes {

    static void register(StubServer s) {
    }
}
