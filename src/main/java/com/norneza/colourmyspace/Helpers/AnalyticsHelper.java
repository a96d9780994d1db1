/*
 * Turns app interactions into Firebase Analytics events. Each overridden tracking method packs its
 * arguments into a fresh HashMap under fixed property keys and passes it, with an event name from
 * the inner Event holder, to sendEvent. sendEvent converts the map with mapToBundle, which also
 * stamps a Platform value and a 0/1 login flag read from the shared Prefs_SessionManagement, then
 * logs the result with the FirebaseAnalytics instance obtained in the constructor. The public
 * string constants hold fixed labels such as source pages, categories and calculator questions,
 * and any that reach an event are sent exactly as written. setCleverTapProfile separately copies
 * profile fields from the local database into Firebase user properties on a worker thread.
 */
package com.norneza.colourmyspace.Helpers;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Interfaces.AnalyticsEventsInterface;
import com.norneza.colourmyspace.Models.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One instance owns its FirebaseAnalytics handle, its session reader and its Event name holder.
 * Every tracking call runs on the caller's thread up to logEvent, returns nothing, and prints
 * rather than rethrows failures, so a tracking call never interrupts the screen that made it.
 */
public class AnalyticsHelper implements AnalyticsEventsInterface {

    public static final String PALETTES_PROPERTY = "Palettes";
    public static final String CALCULATIONS_PROPERTY = "Calculations";
    public static final String PROJECTS_PROPERTY = "Projects";


    /**
     * Source labels. Because they are sent verbatim as property values, renaming one changes the
     * value seen in reports and splits old and new data under two labels.
     */
    public static final String SOURCE_HOME = "Home";
    public static final String SOURCE_INSPIRATION = "Inspiration";
    public static final String SOURCE_PREVIEWS = "Previews";
    public static final String SOURCE_PRODUCTS = "Products";
    public static final String SOURCE_MY_PROJECTS = "My Projects";
    public static final String SOURCE_MY_PALETTE = "My Palette";
    public static final String SOURCE_HAMBURGER_MENU = "Menu";
    public static final String SOURCE_MY_CALCULATIONS = "My Calculations";
    public static final String SOURCE_PAINT_BUDGET_CALCULATOR = "Paint Budget Calculator";
    public static final String SOURCE_ADVANCE_CALCULATOR = "Advance Calculator";
    public static final String SOURCE_PROFILE_SETTING = "Profile Setting";
    public static final String SOURCE_STORE_LOCATOR = "Store Locator";
    public static final String SOURCE_MASTER_PAINTER = "Masterpainter Locator";
    public static final String SOURCE_COLOR_PICKER = "Colour Picker";

    /**
     * Category labels for inspiration content; like the sources, each string is the exact value
     * that appears in the event.
     */
    public static final String SOURCE_CATEGORY_COLOUR_PALETTE = "Colour Palette";
    public static final String SOURCE_CATEGORY_PICTURE_IT = "Picture It";
    public static final String SOURCE_CATEGORY_COLOUR_360 = "Colour 360";
    public static final String SOURCE_CATEGORY_TESTIMONIALS = "Testimonials";
    public static final String SOURCE_CATEGORY_VIDEOS = "Videos";
    public static final String SOURCE_CATEGORY_ARTICLES = "Articles";
    public static final String SOURCE_CATEGORY_TRENDS = "Trends";
    public static final String SOURCE_CATEGORY_PRESETS = "Presets";
    public static final String SOURCE_CATEGORY_DIY = "DIY";

    /**
     * Further area and palette labels, sent verbatim when passed as arguments such as area or
     * tool.
     */
    public static final String SOURCE_COLOR_TRAILS = "Colour Trails";
    public static final String SOURCE_WALL_ART_IDEAS = "Wall Art Ideas";
    public static final String SOURCE_TEXTURE_PALETTE = "Texture Palette";
    public static final String SOURCE_COLOR_AND_TEXTURE_PALETTE = "Colour & Texture Palette";
    public static final String SOURCE_VR = "VR";

    /**
     * Calculator type labels for the Calculator_type property of calculatorStep and the saved or
     * viewed calculation events.
     */
    public static final String CALCULATOR_BASIC = "Basic";
    public static final String CALCULATOR_ADVANCED = "Advance";

    /**
     * Assigned once in the constructor; every logEvent and setUserProperty call in this class goes
     * through it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Question texts for calculatorStep. The question is logged as the Question property, so
     * editing a text here starts a new series in reports.
     */
    public static final String CALCULATOR_BASIC_QUESTION_1 = "What type of space is it?";
    public static final String CALCULATOR_BASIC_ADVANCED_QUESTION_2 = "What type of project is it?";
    public static final String CALCULATOR_BASIC_QUESTION_3_1 = "How many rooms?";
    public static final String CALCULATOR_BASIC_QUESTION_3_2 = "Total carpet area?";
    public static final String CALCULATOR_BASIC_QUESTION_4 = "Choose a finish?";
    public static final String CALCULATOR_BASIC_ADVANCED_QUESTION_5 = "Choose a product?";
    /**
     * Unlike the static constants, these are instance fields, so a caller needs an AnalyticsHelper
     * object to read them. VALUE_YES and VALUE_NO are Strings and therefore survive mapToBundle,
     * which drops Boolean values.
     */
    public final String VALUE_LOGIN_CHOICE_DEFAULT = "Default";
    public final String VALUE_LOGIN_CHOICE_GOOGLE = "Google";
    public final String VALUE_LOGIN_CHOICE_FACEBOOK = "Facebook";
    public final String VALUE_YES = "Yes";
    public final String VALUE_NO = "No";
    public final String VALUE_SUCCESS = "Success";
    public final String VALUE_FAIL = "Fail";

    /**
     * Question texts for the advanced calculator steps, used the same way as the basic ones above.
     */
    public static final String CALCULATOR_ADVANCED_QUESTION_2_1 = "Enter Width";
    public static final String CALCULATOR_ADVANCED_QUESTION_2_2 = "Enter Length";
    public static final String CALCULATOR_ADVANCED_QUESTION_2_3 = "Enter Height";
    public static final String CALCULATOR_ADVANCED_QUESTION_2_4 = "Inculde ceiling";
    public static final String CALCULATOR_ADVANCED_QUESTION_3_1 = "Wall 1 details";
    public static final String CALCULATOR_ADVANCED_QUESTION_3_2 = "Wall 2 details";
    public static final String CALCULATOR_ADVANCED_QUESTION_3_3 = "Wall 3 details";
    public static final String CALCULATOR_ADVANCED_QUESTION_3_4 = "Wall 4 details";
    public static final String CALCULATOR_ADVANCED_QUESTION_4_1 = "Select number of doors";
    public static final String CALCULATOR_ADVANCED_QUESTION_4_2 = "Door area";
    public static final String CALCULATOR_ADVANCED_QUESTION_5_1 = "Select number of windows";
    public static final String CALCULATOR_ADVANCED_QUESTION_5_2 = "Window area for one window";
    public static final String CALCULATOR_ADVANCED_QUESTION_5_3 = "Paint Doors";
    public static final String CALCULATOR_ADVANCED_QUESTION_5_4 = "Paint Windows";

    /**
     * Project type labels for the project_type arguments.
     */
    public static final String PROJECT_TYPE_RE_PAINTING = "Re Painting";
    public static final String PROJECT_TYPE_FRESH_PAINTING = "Fresh Painting";

    /**
     * Instance-level category and tutorial labels; as with the values above, reading them needs an
     * instance.
     */
    public final String CATEGORY_COLOR = "Color";
    public final String CATEGORY_TEXTURES = "Texture";
    public final String CATEGORY_COLOR_TEXTURES = "Color & Texture";
    public final String TUTORIAL_MENU = "Menu";
    public final String TUTORIAL_PROMPT = "Tutorial Prompt";

    /**
     * Labels for preview categories and for the category argument of socialIconsTapped.
     */
    public static final String PREVIEW_CATEGORY_COLOR = "Color";
    public static final String PREVIEW_CATEGORY_TEXTURE = "Texture";
    public static final String SOCIAL_ICONS_CATEGORY_FACEBOOK = "Facebook";
    public static final String SOCIAL_ICONS_CATEGORY_YOUTUBE = "YouTube";
    public static final String SOCIAL_ICONS_CATEGORY_INSTAGRAM = "Instagram";
    public static final String SOCIAL_ICONS_CATEGORY_TWITTER = "Twitter";


    /**
     * Holds the event names; every sendEvent call reads its name from here, so a name is changed
     * in one place only.
     */
    public Event event = new Event();
    /**
     * Created in the constructor and read by mapToBundle on every event to decide the Is_Logged_In
     * flag at send time.
     */
    Prefs_SessionManagement sessionManagement;
    /**
     * Kept so setCleverTapProfile can open the app database from its worker thread.
     */
    private Application application;

    /**
     * Keys Source_Page, Color_ID and Color_Name. For example, an Integer colour id of 12 becomes
     * an int in the Bundle, while a Long id would be dropped by mapToBundle.
     */
    @Override
    public void tryNowTapped(Object sourcePage, Object colorId, Object colorName) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Source_Page", sourcePage);
        eventProperties.put("Color_ID", colorId);
        eventProperties.put("Color_Name", colorName);
        sendEvent(event.tryNowTapped, eventProperties);
    }

    /**
     * Area and photo are logged as given; the key spelling here is Area_Selected, while
     * previewSelected uses Area_selected, and Firebase keeps these as separate parameters.
     */
    @Override
    public void wallArtIdeaViewed(Object areaSelected, Object photoSelected) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Area_Selected", areaSelected);
        eventProperties.put("Photo_Selected", photoSelected);
        sendEvent(event.wallArtIdeaViewed, eventProperties);
    }

    /**
     * The image address is sent as a plain String property.
     */
    @Override
    public void colourTrailViewed(Object area, Object imageUrl) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Area", area);
        eventProperties.put("Image_URL", imageUrl);
        sendEvent(event.colourTrailViewed, eventProperties);
    }


    /**
     * One event name covers all inspiration categories, so Category and Type are what separate
     * them in reports.
     */
    @Override
    public void inspirationViewed(Object category, Object title, Object type) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Category", category);
        eventProperties.put("Title", title);
        eventProperties.put("Type", type);
        sendEvent(event.inspirationViewed, eventProperties);

    }

    /**
     * The put order does not follow the parameter order, but HashMap keeps no order, so the Bundle
     * content is the same either way. Status carries the outcome the caller passes in.
     */
    @Override
    public void signup(Object first_name, Object last_name, Object email, Object mobile_number, Object dob, Object state, Object city, Object status) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("First_Name", first_name);
        eventProperties.put("Last_Name", last_name);
        eventProperties.put("Mobile_Number", mobile_number);
        eventProperties.put("DOB", dob);
        eventProperties.put("State", state);
        eventProperties.put("City", city);
        eventProperties.put("Email", email);
        eventProperties.put("Status", status);
        sendEvent(event.signup, eventProperties);

    }

    /**
     * Seventeen properties in one event. Numeric values are kept only if they are Integer, Double
     * or Float; for example, a quantity of 12.5 passed as a Double is stored with putDouble.
     */
    @Override
    public void budgetEstimate(Object space, Object project_type, Object number_of_rooms, Object carpet_area,
                               Object type_of_finish, Object product_name, Object product_id, Object product_category,
                               Object quantity_required, Object price_range_from, Object price_range_to,
                               Object wall_putty_price_from, Object wall_putty_price_to,
                               Object wall_putty_quantity_required, Object wall_basecoat_price_from,
                               Object wall_basecoat_price_to, Object wall_basecoat_quantity_required) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Space", space);
        eventProperties.put("Project_Type", project_type);
        eventProperties.put("Number_of_rooms", number_of_rooms);
        eventProperties.put("Carpet_Area", carpet_area);
        eventProperties.put("Type_of_Finish", type_of_finish);
        eventProperties.put("Product_Name", product_name);
        eventProperties.put("Product_ID", product_id);
        eventProperties.put("Product_Category", product_category);
        eventProperties.put("Quantity_Required", quantity_required);
        eventProperties.put("Price_range_from", price_range_from);
        eventProperties.put("Price_range_to", price_range_to);
        eventProperties.put("Wall_Putty_price_from", wall_putty_price_from);
        eventProperties.put("Wall_Putty_price_to", wall_putty_price_to);
        eventProperties.put("Wall_putty_quantity_required", wall_putty_quantity_required);
        eventProperties.put("Wall_Basecoat_price_from", wall_basecoat_price_from);
        eventProperties.put("Wall_Basecoat_price_to", wall_basecoat_price_to);
        eventProperties.put("Wall_Basecoat_quantity_required", wall_basecoat_quantity_required);
        sendEvent(event.budgetEstimate, eventProperties);

    }

    /**
     * Logs under the same event name as advanceCalculationSaved, so the Calculator_type value is
     * what tells a basic save from an advanced one.
     */
    @Override
    public void basicCalculationSaved(Object calculator_type, Object calculation_name, Object space,
                                      Object project_type, Object number_of_rooms, Object carpet_area,
                                      Object type_of_finish, Object product_name, Object product_id,
                                      Object product_category, Object quantity_required, Object price_range_from,
                                      Object price_range_to, Object wall_putty_price_from, Object wall_putty_price_to,
                                      Object wall_putty_quantity_required, Object wall_basecoat_price_from,
                                      Object wall_basecoat_price_to, Object wall_basecoat_quantity_required) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Calculator_type", calculator_type);
        eventProperties.put("Calculation_name", calculation_name);
        eventProperties.put("Space", space);
        eventProperties.put("Project_Type", project_type);
        eventProperties.put("Number_of_rooms", number_of_rooms);
        eventProperties.put("Carpet_Area", carpet_area);
        eventProperties.put("Type_of_Finish", type_of_finish);
        eventProperties.put("Product_Name", product_name);
        eventProperties.put("Product_ID", product_id);
        eventProperties.put("Product_Category", product_category);
        eventProperties.put("Quantity_Required", quantity_required);
        eventProperties.put("Price_range_from", price_range_from);
        eventProperties.put("Price_range_to", price_range_to);
        eventProperties.put("Wall_Putty_price_from", wall_putty_price_from);
        eventProperties.put("Wall_Putty_price_to", wall_putty_price_to);
        eventProperties.put("Wall_putty_quantity_required", wall_putty_quantity_required);
        eventProperties.put("Wall_Basecoat_price_from", wall_basecoat_price_from);
        eventProperties.put("Wall_Basecoat_price_to", wall_basecoat_price_to);
        eventProperties.put("Wall_Basecoat_quantity_required", wall_basecoat_quantity_required);

        sendEvent(event.basicCalculationSaved, eventProperties);

    }

    /**
     * Shares its event name with basicCalculationSaved; the room, wall, door and window keys are
     * present only in this variant.
     */
    @Override
    public void advanceCalculationSaved(Object calculator_type, Object calculation_name, Object project_type,
                                        Object room_width, Object room_length, Object room_height,
                                        Object ceiling_included, Object wall1_details, Object wall2_details,
                                        Object wall3_details, Object wall4_details, Object number_of_doors,
                                        Object door_area, Object paint_door, Object number_of_windows,
                                        Object window_area, Object paint_windows, Object product_name,
                                        Object product_id, Object product_category,
                                        Object quantity_required, Object price_range_from, Object price_range_to,
                                        Object wall_putty_price_from, Object wall_putty_price_to,
                                        Object wall_putty_quantity_required, Object wall_basecoat_price_from,
                                        Object wall_basecoat_price_to, Object wall_basecoat_quantity_required) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Calculator_type", calculator_type);
        eventProperties.put("Calculation_name", calculation_name);
        eventProperties.put("Project_Type", project_type);
        eventProperties.put("Room_Width", room_width);
        eventProperties.put("Room_Length", room_length);
        eventProperties.put("Room_Height", room_height);
        eventProperties.put("Ceiling_Included", ceiling_included);
        eventProperties.put("Wall_1_details", wall1_details);
        eventProperties.put("Wall_2_details", wall2_details);
        eventProperties.put("Wall_3_details", wall3_details);
        eventProperties.put("Wall_4_details", wall4_details);
        eventProperties.put("Number_of_doors", number_of_doors);
        eventProperties.put("Door_area", door_area);
        eventProperties.put("Paint_door", paint_door);
        eventProperties.put("Number_of_windows", number_of_windows);
        eventProperties.put("Window_area", window_area);
        eventProperties.put("Paint_Windows", paint_windows);
        eventProperties.put("Product_Name", product_name);
        eventProperties.put("Product_ID", product_id);
        eventProperties.put("Product_Category", product_category);
        eventProperties.put("Quantity_Required", quantity_required);
        eventProperties.put("Price_range_from", price_range_from);
        eventProperties.put("Price_range_to", price_range_to);
        eventProperties.put("Wall_Putty_price_from", wall_putty_price_from);
        eventProperties.put("Wall_Putty_price_to", wall_putty_price_to);
        eventProperties.put("Wall_putty_quantity_required", wall_putty_quantity_required);
        eventProperties.put("Wall_Basecoat_price_from", wall_basecoat_price_from);
        eventProperties.put("Wall_Basecoat_price_to", wall_basecoat_price_to);
        eventProperties.put("Wall_Basecoat_quantity_required", wall_basecoat_quantity_required);

        sendEvent(event.advanceCalculationSaved, eventProperties);
    }

    /**
     * Same properties as advanceCalculationSaved without the calculator type and calculation name,
     * logged under its own Advanced_Calculator event name.
     */
    @Override
    public void advancedCalculator(Object project_type, Object room_width, Object room_length, Object room_height,
                                   Object ceiling_included, Object wall1_details, Object wall2_details,
                                   Object wall3_details, Object wall4_details, Object number_of_doors,
                                   Object door_area, Object paint_door, Object number_of_windows,
                                   Object window_area, Object paint_windows, Object product_name,
                                   Object product_id, Object product_category,
                                   Object quantity_required, Object price_range_from, Object price_range_to,
                                   Object wall_putty_price_from, Object wall_putty_price_to,
                                   Object wall_putty_quantity_required, Object wall_basecoat_price_from,
                                   Object wall_basecoat_price_to, Object wall_basecoat_quantity_required) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Project_Type", project_type);
        eventProperties.put("Room_Width", room_width);
        eventProperties.put("Room_Length", room_length);
        eventProperties.put("Room_Height", room_height);
        eventProperties.put("Ceiling_Included", ceiling_included);
        eventProperties.put("Wall_1_details", wall1_details);
        eventProperties.put("Wall_2_details", wall2_details);
        eventProperties.put("Wall_3_details", wall3_details);
        eventProperties.put("Wall_4_details", wall4_details);
        eventProperties.put("Number_of_doors", number_of_doors);
        eventProperties.put("Door_area", door_area);
        eventProperties.put("Paint_door", paint_door);
        eventProperties.put("Number_of_windows", number_of_windows);
        eventProperties.put("Window_area", window_area);
        eventProperties.put("Paint_Windows", paint_windows);
        eventProperties.put("Product_Name", product_name);
        eventProperties.put("Product_ID", product_id);
        eventProperties.put("Product_Category", product_category);
        eventProperties.put("Quantity_Required", quantity_required);
        eventProperties.put("Price_range_from", price_range_from);
        eventProperties.put("Price_range_to", price_range_to);
        eventProperties.put("Wall_Putty_price_from", wall_putty_price_from);
        eventProperties.put("Wall_Putty_price_to", wall_putty_price_to);
        eventProperties.put("Wall_putty_quantity_required", wall_putty_quantity_required);
        eventProperties.put("Wall_Basecoat_price_from", wall_basecoat_price_from);
        eventProperties.put("Wall_Basecoat_price_to", wall_basecoat_price_to);
        eventProperties.put("Wall_Basecoat_quantity_required", wall_basecoat_quantity_required);

        sendEvent(event.advancedCalculator, eventProperties);
    }

    /**
     * Carries the shared product and price keys but no room dimensions or project type, whichever
     * calculator produced the calculation.
     */
    @Override
    public void calculationViewed(Object calculator_type, Object calculation_name, Object space,
                                  Object number_of_rooms, Object product_name, Object product_id,
                                  Object product_category, Object quantity_required, Object price_range_from,
                                  Object price_range_to, Object wall_putty_price_from, Object wall_putty_price_to,
                                  Object wall_putty_quantity_required, Object wall_basecoat_price_from,
                                  Object wall_basecoat_price_to, Object wall_basecoat_quantity_required) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Calculator_type", calculator_type);
        eventProperties.put("Calculation_name", calculation_name);
        eventProperties.put("Space", space);
        eventProperties.put("Number_of_rooms", number_of_rooms);
        eventProperties.put("Product_Name", product_name);
        eventProperties.put("Product_ID", product_id);
        eventProperties.put("Product_Category", product_category);
        eventProperties.put("Quantity_Required", quantity_required);
        eventProperties.put("Price_range_from", price_range_from);
        eventProperties.put("Price_range_to", price_range_to);
        eventProperties.put("Wall_Putty_price_from", wall_putty_price_from);
        eventProperties.put("Wall_Putty_price_to", wall_putty_price_to);
        eventProperties.put("Wall_putty_quantity_required", wall_putty_quantity_required);
        eventProperties.put("Wall_Basecoat_price_from", wall_basecoat_price_from);
        eventProperties.put("Wall_Basecoat_price_to", wall_basecoat_price_to);
        eventProperties.put("Wall_Basecoat_quantity_required", wall_basecoat_quantity_required);

        sendEvent(event.calculationViewed, eventProperties);

    }

    /**
     * Each view sends one colour's name and id; a project with several colours needs one call per
     * colour to report them all.
     */
    @Override
    public void projectViewed(Object project_name, Object color_name, Object color_id) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Project_Name", project_name);
        eventProperties.put("Color_Name", color_name);
        eventProperties.put("Color_ID", color_id);

        sendEvent(event.projectViewed, eventProperties);
    }

    /**
     * The palette name is logged under the generic key Name.
     */
    @Override
    public void paletteViewed(Object palette_name) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Name", palette_name);

        sendEvent(event.paletteViewed, eventProperties);

    }

    /**
     * The keyword is sent as given; no trimming or case folding happens here.
     */
    @Override
    public void internalSearches(Object source_page, Object keyword) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Source_Page", source_page);
        eventProperties.put("Keyword", keyword);

        sendEvent(event.internalSearches, eventProperties);
    }


    /**
     * Category and product name only; no product id is sent.
     */
    @Override
    public void productViewed(Object category, Object product_name) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Category", category);
        eventProperties.put("Product_Name", product_name);

        sendEvent(event.productViewed, eventProperties);

    }

    /**
     * A Boolean passed as gps_selected would be dropped by mapToBundle, whereas a String such as
     * VALUE_YES is kept.
     */
    @Override
    public void painterLocated(Object source_page, Object city, Object pincode, Object gps_selected, Object radius_selected) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Source_Page", source_page);
        eventProperties.put("City", city);
        eventProperties.put("Pincode", pincode);
        eventProperties.put("GPS_Selected", gps_selected);
        eventProperties.put("Radius_selected", radius_selected);
        sendEvent(event.painterLocated, eventProperties);

    }

    /**
     * The phone number goes under Phone_number; a phone passed as a Long rather than a String
     * would be dropped.
     */
    @Override
    public void painterCallSelected(Object name, Object phone, Object area, Object rating, Object distance) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Name", name);
        eventProperties.put("Phone_number", phone);
        eventProperties.put("Area", area);
        eventProperties.put("Rating", rating);
        eventProperties.put("Distance", distance);
        sendEvent(event.painterCallSelected, eventProperties);
    }

    /**
     * Same four keys as storeCallSelected, under a different event name, so map views and calls
     * can be counted apart.
     */
    @Override
    public void storeMapViewed(Object name, Object phone, Object pincode, Object address) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Name", name);
        eventProperties.put("Phone_number", phone);
        eventProperties.put("Pincode", pincode);
        eventProperties.put("Address", address);

        sendEvent(event.storeMapViewed, eventProperties);

    }

    /**
     * Like painterLocated, but without a radius property.
     */
    @Override
    public void storeLocated(Object source_page, Object city, Object pincode, Object gps_selected) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Source_Page", source_page);
        eventProperties.put("City", city);
        eventProperties.put("Pincode", pincode);
        eventProperties.put("GPS_Selected", gps_selected);

        sendEvent(event.storeLocated, eventProperties);

    }

    /**
     * Same keys as storeMapViewed; only the event name differs.
     */
    @Override
    public void storeCallSelected(Object name, Object phone, Object pincode, Object address) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Name", name);
        eventProperties.put("Phone_number", phone);
        eventProperties.put("Pincode", pincode);
        eventProperties.put("Address", address);

        sendEvent(event.storeCallSelected, eventProperties);

    }

    /**
     * Called once per answered step. Step_number passed as an Integer, for example 3, is kept as
     * an int, so steps can be compared numerically.
     */
    @Override
    public void calculatorStep(Object question, Object value, Object step_number, Object calculator_type) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Question", question);
        eventProperties.put("Step_number", step_number);
        eventProperties.put("Value", value);
        eventProperties.put("Calculator_type", calculator_type);



        sendEvent(event.calculatorStep, eventProperties);
    }

    /**
     * The palette name is stored under the Project_Name key, the same key projectSaved uses for
     * project names.
     */
    @Override
    public void paletteSaved(Object palette_name, Object category, Object color_name, Object color_id, Object status) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Project_Name", palette_name);
        eventProperties.put("Category", category);
        eventProperties.put("Color_Name", color_name);
        eventProperties.put("Color_ID", color_id);
        eventProperties.put("Status", status);

        sendEvent(event.paletteSaved, eventProperties);

    }

    /**
     * Tool identifies where the save came from; the remaining keys match paletteSaved.
     */
    @Override
    public void projectSaved(Object tool, Object project_name, Object category, Object color_name, Object color_id, Object status) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Tool", tool);
        eventProperties.put("Project_Name", project_name);
        eventProperties.put("Category", category);
        eventProperties.put("Color_Name", color_name);
        eventProperties.put("Color_ID", color_id);
        eventProperties.put("Status", status);


        sendEvent(event.projectSaved, eventProperties);

    }

    /**
     * Same keys as projectSaved minus the project name.
     */
    @Override
    public void addedToFavorite(Object tool, Object category, Object color_name, Object color_id, Object status) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Tool", tool);
        eventProperties.put("Category", category);
        eventProperties.put("Color_Name", color_name);
        eventProperties.put("Color_ID", color_id);
        eventProperties.put("Status", status);
        sendEvent(event.addedToFavorite, eventProperties);

    }

    /**
     * Sent for each selection, with no check for repeats, so choosing the same colour twice logs
     * two events.
     */
    @Override
    public void colorSelected(Object tool, Object category, Object color_name, Object color_id) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Tool", tool);
        eventProperties.put("Category", category);
        eventProperties.put("Color_Name", color_name);
        eventProperties.put("Color_ID", color_id);
        sendEvent(event.colorSelected, eventProperties);

    }

    /**
     * The key spelling is Area_selected and Photo_selected, matching previewColorSelected.
     */
    @Override
    public void previewSelected(Object category, Object area_selected, Object photo_selected) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Category", category);
        eventProperties.put("Area_selected", area_selected);
        eventProperties.put("Photo_selected", photo_selected);

        sendEvent(event.previewSelected, eventProperties);

    }

    /**
     * Two properties; the tool label and the source page are sent as given.
     */
    @Override
    public void toolSelected(Object tool, Object sourcePage) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Tool", tool);
        eventProperties.put("Source_Page", sourcePage);
        sendEvent(event.toolSelected, eventProperties);

    }

    /**
     * The map is empty, yet the logged event still carries Platform and Is_Logged_In, which
     * mapToBundle always adds.
     */
    @Override
    public void skipAndExplore() {

        HashMap<String, Object> eventProperties = new HashMap<>();
        sendEvent(event.skipAndExplore, eventProperties);

    }

    /**
     * The language value is sent as given, with no mapping to codes.
     */
    @Override
    public void languageSelected(Object language) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Language", language);
        sendEvent(event.languageSelected, eventProperties);
    }

    /**
     * The event name comes from event.socialIcons, which holds Social_Icons, not a name built from
     * the method name.
     */
    @Override
    public void socialIconsTapped(Object category) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Category", category);
        sendEvent(event.socialIcons, eventProperties);
    }

    /**
     * A Boolean isVR would match none of mapToBundle's branches and be lost; passing VALUE_YES or
     * VALUE_NO keeps it as a String.
     */
    @Override
    public void previewColorSelected(Object previewCategory, Object isVR, Object areaSelected, Object photoSelected,
                                     Object previewColorCategory, Object previewColorName, Object previewColorId) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Preview_Category", previewCategory);
        eventProperties.put("Is_Vr", isVR);
        eventProperties.put("Area_selected", areaSelected);
        eventProperties.put("Photo_selected", photoSelected);
        eventProperties.put("Color_Category", previewColorCategory);
        eventProperties.put("Color_Name", previewColorName);
        eventProperties.put("Color_ID", previewColorId);
        sendEvent(event.previewColorSelected, eventProperties);
    }

    /**
     * Source and selected tutorial only.
     */
    @Override
    public void tutorialWatched(Object source, Object tutorialSelected) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Source", source);
        eventProperties.put("Tutorial_Selected", tutorialSelected);
        sendEvent(event.tutorialWatched, eventProperties);
    }

    /**
     * Is_Logged_In is read when the event is sent, so the same login logs 0 if called before the
     * session is stored and 1 if called after.
     */
    @Override
    public void login(Object sourcePage, Object email, Object status, Object loginChoice) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Email", email);
        eventProperties.put("Source_Page", sourcePage);
        eventProperties.put("Status", status);
        eventProperties.put("Login_Choice", loginChoice);
        sendEvent(event.login, eventProperties);


    }

    /**
     * The login flag is also read at send time: if the session is cleared before this call, the
     * event reports Is_Logged_In as 0.
     */
    @Override
    public void logout(Object userId) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("User_ID", userId);
        sendEvent(event.logout, eventProperties);
    }

    /**
     * Logs under Watch_Video_Tutorial with the user's choice and the source page.
     */
    @Override
    public void watchVidelTutorial(Object choice, Object sourcePage) {

        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Choice", choice);
        eventProperties.put("Source_Page", sourcePage);
        sendEvent(event.watchVideoTutorial, eventProperties);

    }

    /**
     * Every other method depends on the session reader and the FirebaseAnalytics handle, both of
     * which are set only here, so events can be sent only after construction.
     */
    public AnalyticsHelper(Application application) {

        this.application = application;
        sessionManagement = new Prefs_SessionManagement(application);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(application);
    }

    public void updateProjects(String property, int value, ArrayList<String> arrayList) {


    }

    /**
     * Adds Platform and a login flag into the given map itself and returns that same map rather
     * than a copy.
     */
    private HashMap<String, Object> addCommonProperties(HashMap<String, Object> eventProperties) {
        // Stored as Integer 1 or 0, so if the map later passes through mapToBundle the Integer
        // branch keeps it; a Boolean would be dropped.
        Integer isLoggedIn = 0;
        if (sessionManagement.isLoggedIn()) {
            isLoggedIn = 1;
        }
        eventProperties.put("Platform", "Android");
        eventProperties.put("Is Logged In", isLoggedIn);

        return eventProperties;
    }

    /**
     * Every tracking method ends here. Conversion and logging are guarded separately, so a failure
     * in either is printed and the caller carries on.
     */
    private void sendEvent(String event, HashMap<String, Object> eventProperties) {

        // Starts as an empty Bundle so that, if mapToBundle throws, the event is still logged
        // under its name, with no properties.
        Bundle params = new Bundle();
        try {
            params = mapToBundle(eventProperties);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A logEvent failure is printed and swallowed, so the event is lost without notice to the
        // caller.
        try {
            mFirebaseAnalytics.logEvent(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new Bundle from the event map and adds two common values. For example,
     * {Source_Page="Home", Color_ID=12} for a logged-in user gives Platform="Android",
     * Is_Logged_In=1, Source_Page="Home" and Color_ID=12.
     */
    public Bundle mapToBundle(HashMap<String, Object> map) {
        // Recomputed on every call, so the flag reflects the session at the moment the event is
        // sent, not when the helper was built.
        Integer isLoggedIn = 0;

        if (sessionManagement.isLoggedIn()) {
            isLoggedIn = 1;
        }
        Bundle bundle = new Bundle();
        // Put before the loop, so a map entry with the key Platform or Is_Logged_In would
        // overwrite these values.
        bundle.putString("Platform", "Android");
        bundle.putInt("Is_Logged_In", isLoggedIn);



        // Only String, Double, Integer and Float values are copied. A value of any other type,
        // such as Long or Boolean, or a null value, matches no branch and is left out without an
        // error.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) entry.getValue());
            } else if (entry.getValue() instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) entry.getValue());
            } else if (entry.getValue() instanceof Float) {
                bundle.putFloat(entry.getKey(), (Float) entry.getValue());
            }
        }

        return bundle;

    }

    /**
     * A non-static inner class, so each AnalyticsHelper has its own instance. Its fields are the
     * event names that sendEvent passes to logEvent.
     */
    public class Event {


        public final String login = "Login";
        public final String watchVideoTutorial = "Watch_Video_Tutorial";
        public final String signup = "SignUp";
        public final String skipAndExplore = "Skip_and_Explore";
        public final String toolSelected = "Tool_Selected";
        public final String previewSelected = "Preview_selected";
        public final String colorSelected = "Color_Selected";
        public final String addedToFavorite = "Added_to_Favourite";
        public final String projectSaved = "Project_Saved";
        public final String paletteSaved = "Palette_Saved";
        public final String calculatorStep = "Calculator_steps";
        public final String storeLocated = "Store_Located";
        public final String storeCallSelected = "Store_Call_Selected";
        public final String storeMapViewed = "Store_Map_Viewed";
        public final String painterLocated = "Masterpainter_Located";
        public final String painterCallSelected = "Masterpainter_Call_Selected";
        public final String productViewed = "Product_Viewed";
        public final String internalSearches = "Internal_Search";
        public final String paletteViewed = "Palette_Viewed";
        public final String projectViewed = "Project_Viewed";
        public final String calculationViewed = "Calculation_Viewed";
        public final String budgetEstimate = "Budget_Estimate";
        /**
         * This entry and the next hold the same string, so both calculation saves arrive under one
         * event name.
         */
        public final String basicCalculationSaved = "Calculation_Saved";
        public final String advanceCalculationSaved = "Calculation_Saved";
        public final String advancedCalculator = "Advanced_Calculator";
        public final String logout = "Logout";
        public final String inspirationViewed = "Inspiration_Viewed";
        public final String colourTrailViewed = "Colour_Trail_Viewed";
        public final String tryNowTapped = "Try_Now_Tapped";
        public final String socialIcons = "Social_Icons";
        public final String previewColorSelected = "Preview_Color_Selected";
        public final String languageSelected = "Language_Selected";
        public final String wallArtIdeaViewed = "Wall_Art_Idea_Viewed";
        public final String tutorialWatched = "Tutorial_Watched";

    }


    // Copies the stored user's DOB, state and city into Firebase user properties on a background thread.
    public void setCleverTapProfile(Boolean is_logged_in, Prefs_SessionManagement sessionManagement) {
        // This try covers only the check and the thread start; anything thrown later inside run
        // happens on the worker thread and is not caught here.
        try {

            // Whether anything runs is decided by the passed session object's isLoggedIn; the
            // Boolean argument is not read.
            if (sessionManagement.isLoggedIn()) {
                // The database lookup and the property writes run on a new thread, and the method
                // returns before they finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                            // Looks up the user by the session's stored ID and reads three profile
                            // fields from it.
                            User userObj = AppDatabase.getAppDatabase(application).userDao().getUser(sessionManagement.getUserID());
                            HashMap<String, String> profileProperties = new HashMap<>();
                            profileProperties.put("DOB", userObj.getDob());
                            profileProperties.put("State", userObj.getState());
                            profileProperties.put("City", userObj.getCity());

                            // Raw Iterator and Map.Entry types, so each key and value is cast back
                            // to String before it is set.
                            Iterator myVeryOwnIterator = profileProperties.entrySet().iterator();
                            while (myVeryOwnIterator.hasNext()) {
                                Map.Entry pair = (Map.Entry) myVeryOwnIterator.next();
                                // Each entry becomes its own Firebase user property, so the order
                                // in which HashMap iterates does not matter.
                                mFirebaseAnalytics.setUserProperty((String) pair.getKey(), (String) pair.getValue());
                            }

                    }
                }).start();

            }
        } catch (Exception e) {

            // Prints the failure and returns, leaving any user properties that were already set
            // unchanged.
            e.printStackTrace();
        }


    }


}
