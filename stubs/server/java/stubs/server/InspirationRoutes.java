/*
 * Server stand-in: inspiration content (trends, videos, articles, wall art, testimonials).
 */
package stubs.server;

public class InspirationRoutes {

    static void register(StubServer s) {
    }
}
