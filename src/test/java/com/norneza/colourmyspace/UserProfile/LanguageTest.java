/*
 * Checks the drawer's language screen: choosing a language and pressing continue stores and
 * applies the locale, and Room's product and trend rows are then refetched in that language.
 * contentSynced runs the splash before each test so Room already holds the default-language
 * content. continueFromTheDrawer opens a fresh MainActivity, takes the drawer's language item,
 * optionally taps a language, presses continue and waits for the screen to finish.
 */
package com.norneza.colourmyspace.UserProfile;

import android.app.Activity;

import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Locale;

import stubs.server.AppHost;

import static com.norneza.colourmyspace.UserProfile.Steps.value;
import static org.junit.Assert.*;

/** The drawer's language screen: products then trends in the chosen language, then the locale. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Product 1's name is read straight from Room, showing which language the synced content is
     * in.
     */
    private static final String PRODUCT = "SELECT name FROM products WHERE id = '1'";

    @Before
    public void contentSynced() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        AppHost.follow();
    }

    private Activity continueFromTheDrawer(Integer language) {
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.nav_language).performClick();
        Activity languages = AppHost.follow();
        // A null language presses continue without choosing, leaving whatever language is already
        // set.
        if (language != null) languages.findViewById(language).performClick();
        languages.findViewById(R.id.continue_label).performClick();
        assertTrue(AppHost.waitFor(languages::isFinishing));
        return languages;
    }

    @Test
    public void hindi_productsAndTrendsInHindi_thenTheLocale() {
        assertEquals("Silk Emulsion", value(PRODUCT));
        Activity languages = continueFromTheDrawer(R.id.hindi_layout);
        assertEquals("hi", LocaleHelper.getLanguage(languages));
        assertEquals("hi", Locale.getDefault().getLanguage());
        // The refetch runs after the screen closes, so both the product name and trend t1's title
        // are waited for in Hindi.
        assertTrue(AppHost.waitFor(() -> "सिल्क इमल्शन".equals(value(PRODUCT))
                && "गर्म स्वागत".equals(value("SELECT title FROM trends WHERE id = 't1'"))));
    }

    @Test
    public void continueWithoutATap_keepsTheCurrentLanguage() {
        // Hindi is set beforehand, so continuing untouched must keep "hi" and content in Hindi.
        LocaleHelper.setLocale(RuntimeEnvironment.getApplication(), "hi");
        assertEquals("hi", LocaleHelper.getLanguage(continueFromTheDrawer(null)));
        assertTrue(AppHost.waitFor(() -> "सिल्क इमल्शन".equals(value(PRODUCT))));
    }
}
