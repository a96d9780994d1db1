/*
 * Lets the user pick one of ten app languages, then reloads content in that language before
 * switching the locale. onCreate fills each row with an English name and a native-script label and
 * ticks the saved language. Row taps move the tick and update selectedCode and selectedName.
 * Continue starts a chain: callProductsApi, whose callback stores products and calls
 * callTrendsApi, whose callback stores trends and calls onFinishAPICalls, which applies the locale
 * and closes the screen. Both callbacks read this activity's context and asyncDbCrud fields, so
 * those must be set before each request is enqueued. A failed request shows a retry dialog for
 * that step only.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.AnalyticsHelper;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.R;

import java.util.HashMap;

public class ChooseLanguageActivity extends BaseActivity {

    /**
     * English names for each row, set from the LANGUAGE_ constants in onCreate.
     */
    TextView englishTv, hindiTv, banglaTv, marathiTv, gujaratiTv, teluguTv,
            kannadaTv, punjabiTv, tamilTv, malayalamTv;
    /**
     * Native-script names for each row, filled from the languages map.
     */
    TextView englishLabel, hindiLabel, banglaLabel, marathiLabel, gujaratiLabel, teluguLabel,
            kannadaLabel, punjabiLabel, tamilLabel, malayalamLabel;
    /**
     * Whole tappable rows; each row's click listener selects that row's language.
     */
    View englishLayout, hindiLayout, banglaLayout, marathiLayout, gujaratiLayout, teluguLayout,
            kannadaLayout, punjabiLayout, tamilLayout, malayalamLayout;
    TextView continueLabel;

    /**
     * Tick marks; after a row tap exactly one is visible, since every tap hides all ten before
     * showing its own.
     */
    ImageView englishCheck, hindiCheck, banglaCheck, marathiCheck, gujaratiCheck, teluguCheck,
            kannadaCheck, punjabiCheck, tamilCheck, malayalamCheck;

    /**
     * Maps each English name constant to its native-script label; filled once in onCreate and read
     * only to set the label views.
     */
    private HashMap<String, String> languages = new HashMap<>();

    /**
     * Set from the current language in checkCurrentLanguage or by a row tap, and cleared by
     * unSelectAllLangauges.
     */
    String selectedCode = "";
    /**
     * English name of the chosen language, logged to analytics on Continue; unlike selectedCode it
     * is not cleared by unSelectAllLangauges.
     */
    String selectedName = "";
    /**
     * Code read from LocaleHelper in onCreate; it only seeds the initial tick.
     */
    String currentLanguage = "";

    /**
     * Display names, which also serve as keys of the languages map and as the values sent to
     * analytics.
     */
    private final String LANGUAGE_ENGLISH = "English";
    private final String LANGUAGE_HINDI = "Hindi";
    private final String LANGUAGE_BANGLA = "Bangla";
    private final String LANGUAGE_MARATHI = "Marathi";
    private final String LANGUAGE_GUJARATI = "Gujarati";
    private final String LANGUAGE_TELUGU = "Telugu";
    private final String LANGUAGE_KANNADA = "Kannada";
    private final String LANGUAGE_PUNJABI = "Punjabi";
    private final String LANGUAGE_TAMIL = "Tamil";
    private final String LANGUAGE_MALAYALAM = "Malayalam";

    /**
     * Codes passed to both APIs and to LocaleHelper.setLocale. checkCurrentLanguage matches saved
     * codes against these exact strings, so a value like en-IN would fall to the English default.
     */
    private final String CODE_ENGLISH = "en";
    private final String CODE_HINDI = "hi";
    private final String CODE_BANGLA = "bn";
    private final String CODE_MARATHI = "mr";
    private final String CODE_GUJARATI = "gu";
    private final String CODE_TELUGU = "te";
    private final String CODE_KANNADA = "kn";
    private final String CODE_PUNJABI = "pa";
    private final String CODE_TAMIL = "ta";
    private final String CODE_MALAYALAM = "ml";

    /**
     * Set to this activity in onCreate; the callbacks use it for NetworkHelper and string lookups,
     * so they depend on onCreate having run.
     */
    Context context;
    /**
     * Replaced with a new instance before each request; a callback writes through whichever
     * instance is current when its response arrives.
     */
    AsyncDbCrud asyncDbCrud;
    AnalyticsHelper analyticsHelper;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper before the superclass stores it, so this
        // screen's resources are resolved through the helper's context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * First step of the refresh chain, also re-run by ProductsRetryListener. asyncDbCrud is
     * assigned before enqueue so it is in place when ProductsResponseCallback fires.
     */
    public void callProductsApi(String code) {
        this.asyncDbCrud = new AsyncDbCrud(context);
        RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class)
                .getProducts(code)
                .enqueue(new ProductsResponseCallback(this, code));
    }

    /**
     * Second step, started from ProductsResponseCallback.onResponse or TrendsRetryListener; it
     * refreshes asyncDbCrud the same way before enqueueing.
     */
    final void callTrendsApi(String code) {
        this.asyncDbCrud = new AsyncDbCrud(context);
        RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class)
                .getTrends(code)
                .enqueue(new TrendsResponseCallback(this, code));
    }

    /**
     * Marks the row for the saved language when the screen opens. Any code outside the ten cases,
     * including an empty one, falls back to English. Continue without a tap keeps this language.
     */
    public void checkCurrentLanguage(String code) {
        // Stored before the switch so that a matching code is kept unchanged; only the default
        // branch overwrites it.
        selectedCode = code;
        switch (code) {
            case CODE_ENGLISH:
                englishCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_ENGLISH;
                break;
            case CODE_HINDI:
                hindiCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_HINDI;
                break;
            case CODE_BANGLA:
                banglaCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_BANGLA;
                break;
            case CODE_MARATHI:
                marathiCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_MARATHI;
                break;
            case CODE_GUJARATI:
                gujaratiCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_GUJARATI;
                break;
            case CODE_TELUGU:
                teluguCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_TELUGU;
                break;
            case CODE_KANNADA:
                kannadaCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_KANNADA;
                break;
            case CODE_PUNJABI:
                punjabiCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_PUNJABI;
                break;
            case CODE_TAMIL:
                tamilCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_TAMIL;
                break;
            case CODE_MALAYALAM:
                malayalamCheck.setVisibility(View.VISIBLE);
                selectedName = LANGUAGE_MALAYALAM;
                break;
            default:
                englishCheck.setVisibility(View.VISIBLE);
                selectedCode = CODE_ENGLISH;
                selectedName = LANGUAGE_ENGLISH;
                break;
        }
    }

    /**
     * Takes a View to match the click-handler signature and hands off to the normal back handling.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    /**
     * The request is enqueued before the loader is shown. Retrofit delivers callbacks on the main
     * thread after this method returns, so the loader is always up before a callback can dismiss
     * it.
     */
    public void initAPICallsToUpdateDataInSelectedLanguage(String code) {
        callProductsApi(code);
        showProgress(context.getString(R.string.loader_please_wait), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);

        // Must be set before any request, because the callbacks and NetworkHelper read it through
        // this field.
        context = this;

        // The header text view sits inside the included top_image view, so it is looked up within
        // that view.
        TextView headerTv = findViewById(R.id.top_image).findViewById(R.id.header_tv);
        headerTv.setText(getString(R.string.nav_choose_language));

        analyticsHelper = new AnalyticsHelper(getApplication());

        // Read before the views are bound, then used once by checkCurrentLanguage below.
        currentLanguage = LocaleHelper.getLanguage(context);
        continueLabel = findViewById(R.id.continue_label);
        englishTv = findViewById(R.id.english_tv);
        hindiTv = findViewById(R.id.hindi_tv);
        banglaTv = findViewById(R.id.bangla_tv);
        marathiTv = findViewById(R.id.marathi_tv);
        gujaratiTv = findViewById(R.id.gujarati_tv);
        teluguTv = findViewById(R.id.telugu_tv);
        kannadaTv = findViewById(R.id.kannada_tv);
        punjabiTv = findViewById(R.id.punjabi_tv);
        tamilTv = findViewById(R.id.tamil_tv);
        malayalamTv = findViewById(R.id.malayalam_tv);

        englishLayout = findViewById(R.id.english_layout);
        hindiLayout = findViewById(R.id.hindi_layout);
        banglaLayout = findViewById(R.id.bangla_layout);
        marathiLayout = findViewById(R.id.marathi_layout);
        gujaratiLayout = findViewById(R.id.gujarati_layout);
        teluguLayout = findViewById(R.id.telugu_layout);
        kannadaLayout = findViewById(R.id.kannada_layout);
        punjabiLayout = findViewById(R.id.punjabi_layout);
        tamilLayout = findViewById(R.id.tamil_layout);
        malayalamLayout = findViewById(R.id.malayalam_layout);

        englishLabel = findViewById(R.id.english_label);
        hindiLabel = findViewById(R.id.hindi_label);
        banglaLabel = findViewById(R.id.bangla_label);
        marathiLabel = findViewById(R.id.marathi_label);
        gujaratiLabel = findViewById(R.id.gujarati_label);
        teluguLabel = findViewById(R.id.telugu_label);
        kannadaLabel = findViewById(R.id.kannada_label);
        punjabiLabel = findViewById(R.id.punjabi_label);
        tamilLabel = findViewById(R.id.tamil_label);
        malayalamLabel = findViewById(R.id.malayalam_label);

        englishCheck = findViewById(R.id.english_check);
        hindiCheck = findViewById(R.id.hindi_check);
        banglaCheck = findViewById(R.id.bangla_check);
        marathiCheck = findViewById(R.id.marathi_check);
        gujaratiCheck = findViewById(R.id.gujarati_check);
        teluguCheck = findViewById(R.id.telugu_check);
        kannadaCheck = findViewById(R.id.kannada_check);
        punjabiCheck = findViewById(R.id.punjabi_check);
        tamilCheck = findViewById(R.id.tamil_check);
        malayalamCheck = findViewById(R.id.malayalam_check);

        // Keyed by the English constants, so each label lookup below uses the same string as its
        // row.
        languages.put(LANGUAGE_ENGLISH, "English");
        languages.put(LANGUAGE_HINDI, "हिन्दी");
        languages.put(LANGUAGE_BANGLA, "বাংলা");
        languages.put(LANGUAGE_MARATHI, "मराठी");
        languages.put(LANGUAGE_GUJARATI, "ગુજરાતી");
        languages.put(LANGUAGE_TELUGU, "తెలుగు");
        languages.put(LANGUAGE_KANNADA, "ಕನ್ನಡ");
        languages.put(LANGUAGE_PUNJABI, "ਪੰਜਾਬੀ");
        languages.put(LANGUAGE_TAMIL, "தமிழ்");
        languages.put(LANGUAGE_MALAYALAM, "മലയാളം");

        englishLabel.setText(languages.get(LANGUAGE_ENGLISH));
        hindiLabel.setText(languages.get(LANGUAGE_HINDI));
        banglaLabel.setText(languages.get(LANGUAGE_BANGLA));
        marathiLabel.setText(languages.get(LANGUAGE_MARATHI));
        gujaratiLabel.setText(languages.get(LANGUAGE_GUJARATI));
        teluguLabel.setText(languages.get(LANGUAGE_TELUGU));
        kannadaLabel.setText(languages.get(LANGUAGE_KANNADA));
        punjabiLabel.setText(languages.get(LANGUAGE_PUNJABI));
        tamilLabel.setText(languages.get(LANGUAGE_TAMIL));
        malayalamLabel.setText(languages.get(LANGUAGE_MALAYALAM));

        englishTv.setText(LANGUAGE_ENGLISH);
        hindiTv.setText(LANGUAGE_HINDI);
        banglaTv.setText(LANGUAGE_BANGLA);
        marathiTv.setText(LANGUAGE_MARATHI);
        gujaratiTv.setText(LANGUAGE_GUJARATI);
        teluguTv.setText(LANGUAGE_TELUGU);
        kannadaTv.setText(LANGUAGE_KANNADA);
        punjabiTv.setText(LANGUAGE_PUNJABI);
        tamilTv.setText(LANGUAGE_TAMIL);
        malayalamTv.setText(LANGUAGE_MALAYALAM);

        // Runs only after every check view is bound, because it makes one of them visible; if the
        // user taps nothing, Continue reuses this code.
        checkCurrentLanguage(currentLanguage);

        // Continue starts the refresh with the current selection and then logs the name.
        // selectedCode is never empty here: checkCurrentLanguage always assigns a code, and every
        // row tap sets one right after clearing it.
        continueLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateLanguage(selectedCode);
                analyticsHelper.languageSelected(selectedName);
            }
        });

        // Every row listener follows the same order: clear all ticks and the code, set the code
        // and name, then show its own tick. The code has to be set after unSelectAllLangauges,
        // because that method empties it.
        englishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_ENGLISH;
                selectedName = LANGUAGE_ENGLISH;
                englishCheck.setVisibility(View.VISIBLE);
            }
        });

        hindiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_HINDI;
                selectedName = LANGUAGE_HINDI;
                hindiCheck.setVisibility(View.VISIBLE);
            }
        });

        banglaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_BANGLA;
                selectedName = LANGUAGE_BANGLA;
                banglaCheck.setVisibility(View.VISIBLE);
            }
        });

        marathiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_MARATHI;
                selectedName = LANGUAGE_MARATHI;
                marathiCheck.setVisibility(View.VISIBLE);
            }
        });

        gujaratiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_GUJARATI;
                selectedName = LANGUAGE_GUJARATI;
                gujaratiCheck.setVisibility(View.VISIBLE);
            }
        });

        teluguLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_TELUGU;
                selectedName = LANGUAGE_TELUGU;
                teluguCheck.setVisibility(View.VISIBLE);
            }
        });

        kannadaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_KANNADA;
                selectedName = LANGUAGE_KANNADA;
                kannadaCheck.setVisibility(View.VISIBLE);
            }
        });

        punjabiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_PUNJABI;
                selectedName = LANGUAGE_PUNJABI;
                punjabiCheck.setVisibility(View.VISIBLE);
            }
        });

        tamilLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_TAMIL;
                selectedName = LANGUAGE_TAMIL;
                tamilCheck.setVisibility(View.VISIBLE);
            }
        });

        malayalamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unSelectAllLangauges();
                selectedCode = CODE_MALAYALAM;
                selectedName = LANGUAGE_MALAYALAM;
                malayalamCheck.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Last step, reached only from TrendsResponseCallback.onResponse after both lists are handled:
     * it hides the loader, saves the code through LocaleHelper, then closes the screen. If either
     * request fails and the user cancels, the locale is never changed.
     */
    public void onFinishAPICalls(String code) {
        dismissProgress();
        LocaleHelper.setLocale(this, code);
        finish();
    }

    /**
     * Empties selectedCode but leaves selectedName alone, since row listeners reassign both right
     * after. INVISIBLE keeps each tick's space, so rows keep their layout when the tick moves.
     */
    public void unSelectAllLangauges() {
        selectedCode = "";
        englishCheck.setVisibility(View.INVISIBLE);
        hindiCheck.setVisibility(View.INVISIBLE);
        banglaCheck.setVisibility(View.INVISIBLE);
        marathiCheck.setVisibility(View.INVISIBLE);
        gujaratiCheck.setVisibility(View.INVISIBLE);
        teluguCheck.setVisibility(View.INVISIBLE);
        kannadaCheck.setVisibility(View.INVISIBLE);
        punjabiCheck.setVisibility(View.INVISIBLE);
        tamilCheck.setVisibility(View.INVISIBLE);
        malayalamCheck.setVisibility(View.INVISIBLE);
    }

    /**
     * Called by the Continue button; passes the code straight to the refresh chain.
     */
    public void updateLanguage(String code) {
        initAPICallsToUpdateDataInSelectedLanguage(code);
    }
}
