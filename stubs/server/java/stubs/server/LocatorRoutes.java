/*
 * Server stand-in: the store and painter locators.
 */
package stubs.server;

public class LocatorRoutes {

    static void register(StubServer s) {
    }
}
