/*
 * Declares the analytics events as one method each. Every argument is typed Object, so callers
 * pass strings, numbers or flags as they are, and implementations read them by position. Several
 * events repeat another event's field sequence, either with a name prefix or with some fields
 * dropped. A change to one signature may therefore need matching changes in its siblings.
 */
package com.norneza.colourmyspace.Interfaces;

/**
 * The analytics events the app reports. AnalyticsHelper sends each one to Firebase Analytics.
 */
public interface AnalyticsEventsInterface {

    /**
     * Here the source page comes first, as in login and internalSearches; toolSelected and
     * watchVidelTutorial take it last.
     */
    void tryNowTapped(Object sourcePage, Object colorId, Object colorName);

    void wallArtIdeaViewed(Object areaSelected, Object photoSelected);

    void colourTrailViewed(Object area, Object imageUrl);

    void inspirationViewed(Object category, Object title, Object type);

    void signup(Object first_name, Object last_name, Object email, Object mobile_number, Object dob,
            Object state, Object city, Object status);

    /**
     * Paint quantity and price range are followed by the same three values for wall putty and then
     * for wall basecoat.
     */
    void budgetEstimate(Object space, Object project_type, Object number_of_rooms, Object carpet_area,
            Object type_of_finish, Object product_name, Object product_id, Object product_category,
            Object quantity_required, Object price_range_from, Object price_range_to,
            Object wall_putty_price_from, Object wall_putty_price_to, Object wall_putty_quantity_required,
            Object wall_basecoat_price_from, Object wall_basecoat_price_to,
            Object wall_basecoat_quantity_required);

    /**
     * Same fields in the same order as budgetEstimate, after calculator_type and calculation_name.
     */
    void basicCalculationSaved(Object calculator_type, Object calculation_name, Object space,
            Object project_type, Object number_of_rooms, Object carpet_area, Object type_of_finish,
            Object product_name, Object product_id, Object product_category, Object quantity_required,
            Object price_range_from, Object price_range_to, Object wall_putty_price_from,
            Object wall_putty_price_to, Object wall_putty_quantity_required, Object wall_basecoat_price_from,
            Object wall_basecoat_price_to, Object wall_basecoat_quantity_required);

    /**
     * Same fields in the same order as advancedCalculator, after calculator_type and
     * calculation_name.
     */
    void advanceCalculationSaved(Object calculator_type, Object calculation_name, Object project_type,
            Object room_width, Object room_length, Object room_height, Object ceiling_included,
            Object wall1_details, Object wall2_details, Object wall3_details, Object wall4_details,
            Object number_of_doors, Object door_area, Object paint_door, Object number_of_windows,
            Object window_area, Object paint_windows, Object product_name, Object product_id,
            Object product_category, Object quantity_required, Object price_range_from, Object price_range_to,
            Object wall_putty_price_from, Object wall_putty_price_to, Object wall_putty_quantity_required,
            Object wall_basecoat_price_from, Object wall_basecoat_price_to,
            Object wall_basecoat_quantity_required);

    /**
     * Room size, the ceiling flag and the four walls' details come first. Door and window counts,
     * areas and paint choices follow, then the same product and pricing block as budgetEstimate.
     */
    void advancedCalculator(Object project_type, Object room_width, Object room_length, Object room_height,
            Object ceiling_included, Object wall1_details, Object wall2_details, Object wall3_details,
            Object wall4_details, Object number_of_doors, Object door_area, Object paint_door,
            Object number_of_windows, Object window_area, Object paint_windows, Object product_name,
            Object product_id, Object product_category, Object quantity_required, Object price_range_from,
            Object price_range_to, Object wall_putty_price_from, Object wall_putty_price_to,
            Object wall_putty_quantity_required, Object wall_basecoat_price_from,
            Object wall_basecoat_price_to, Object wall_basecoat_quantity_required);

    /**
     * A shorter form of basicCalculationSaved that leaves out project_type, carpet_area and
     * type_of_finish.
     */
    void calculationViewed(Object calculator_type, Object calculation_name, Object space,
            Object number_of_rooms, Object product_name, Object product_id, Object product_category,
            Object quantity_required, Object price_range_from, Object price_range_to,
            Object wall_putty_price_from, Object wall_putty_price_to, Object wall_putty_quantity_required,
            Object wall_basecoat_price_from, Object wall_basecoat_price_to,
            Object wall_basecoat_quantity_required);

    void projectViewed(Object project_name, Object color_name, Object color_id);

    void paletteViewed(Object palette_name);

    void internalSearches(Object source_page, Object keyword);

    void productViewed(Object category, Object product_name);

    /**
     * Takes storeLocated's fields with radius_selected added at the end.
     */
    void painterLocated(Object source_page, Object city, Object pincode, Object gps_selected,
            Object radius_selected);

    void painterCallSelected(Object name, Object phone, Object area, Object rating, Object distance);

    /**
     * storeCallSelected takes the same four fields in the same order.
     */
    void storeMapViewed(Object name, Object phone, Object pincode, Object address);

    void storeLocated(Object source_page, Object city, Object pincode, Object gps_selected);

    void storeCallSelected(Object name, Object phone, Object pincode, Object address);

    void calculatorStep(Object question, Object value, Object step_number, Object calculator_type);

    /**
     * status closes paletteSaved, projectSaved and addedToFavorite, after the colour name and id.
     */
    void paletteSaved(Object palette_name, Object category, Object color_name, Object color_id,
            Object status);

    void projectSaved(Object tool, Object project_name, Object category, Object color_name, Object color_id,
            Object status);

    /**
     * colorSelected's fields with status appended.
     */
    void addedToFavorite(Object tool, Object category, Object color_name, Object color_id, Object status);

    void colorSelected(Object tool, Object category, Object color_name, Object color_id);

    void previewSelected(Object category, Object area_selected, Object photo_selected);

    void toolSelected(Object tool, Object sourcePage);

    /**
     * The only event that carries no values.
     */
    void skipAndExplore();

    void languageSelected(Object language);

    void socialIconsTapped(Object category);

    /**
     * Extends previewSelected's category, area and photo: isVR goes after the category, and the
     * chosen colour's category, name and id go at the end.
     */
    void previewColorSelected(Object previewCategory, Object isVR, Object areaSelected, Object photoSelected,
            Object previewColorCategory, Object previewColorName, Object previewColorId);

    /**
     * Names the source first; watchVidelTutorial takes the choice first and puts the source page
     * last.
     */
    void tutorialWatched(Object source, Object tutorialSelected);

    void login(Object sourcePage, Object email, Object status, Object loginChoice);

    void logout(Object userId);

    void watchVidelTutorial(Object choice, Object sourcePage);
}
