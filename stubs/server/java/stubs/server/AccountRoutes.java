/*
 * Server stand-in: accounts (sign up, log in, profile, password, picture) and the syncs and deletes of My Palette, My Calculations and My Projects.
 */
package stubs.server;

public class AccountRoutes {

    static void register(StubServer s) {
    }
}
