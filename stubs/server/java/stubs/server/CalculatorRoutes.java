/*
 * Server stand-in: the paint budget calculator's saved calculations and leads.
 */
package stubs.server;

public class CalculatorRoutes {

    static void register(StubServer s) {
    }
}
