/*
 * Server stand-in: favourites and saved palettes of the colour and texture palette and the colour picker.
 */
package stubs.server;

public class PaletteRoutes {

    static void register(StubServer s) {
    }
}
