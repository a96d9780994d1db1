/*
 * Keeps app-wide settings in a SharedPreferences file that is separate from the session store.
 * These are a last-updated marker for each synced data set (products, shades, textures, tutorial,
 * cities), the stored app version code, a flag for whether the VR tutorial was shown, and a
 * running notification id. Getters return defaults when a key is unset: an empty string for
 * markers, 0 for the version and false for the flag. Every setter writes through the single editor
 * created in the constructor and commits synchronously, so each value is on disk when the call
 * returns.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.norneza.colourmyspace.Db.AppDatabase;

public class Global_Prefs {

    private static final String PREF_NAME = "Global_Prefs";

    private static final String PRODUCTS_LAST_UPDATED_AT = "products_last_updated_at";
    private static final String SHADES_LAST_UPDATED_AT = "shades_last_updated_at";
    private static final String TEXTURES_LAST_UPDATED_AT = "textures_last_updated_at";
    private static final String TUTORIAL_LAST_UPDATED_AT = "tutorial_last_updated_at";
    private static final String CITIES_LAST_UPDATED_AT = "cities_last_updated_at";
    private static final String VR_TUTORIAL_SHOWN = "vr_tutorial_shown";

    private  SharedPreferences pref;
    private  SharedPreferences.Editor editor;
    private Context _context;

    private AppDatabase db;

    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    private int PRIVATE_MODE = 0;

    public static final String KEY_VERSION = "current_version";

    public Global_Prefs(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public String getCitiesLastUpdatedAt(){
        return pref.getString(CITIES_LAST_UPDATED_AT,"");
    }

    public boolean getIsVRTutorialShown(){
        return pref.getBoolean(VR_TUTORIAL_SHOWN,false);
    }

    public String getProductsLastUpdatedAt(){
        return pref.getString(PRODUCTS_LAST_UPDATED_AT,"");
    }

    public String getShadesLastUpdatedAt(){
        return pref.getString(SHADES_LAST_UPDATED_AT,"");
    }

    public String getTexturesLastUpdatedAt(){
        return pref.getString(TEXTURES_LAST_UPDATED_AT,"");
    }

    public String getTutorialLastUpdatedAt(){
        return pref.getString(TUTORIAL_LAST_UPDATED_AT,"");
    }

    public int getVersion(){
        return pref.getInt(KEY_VERSION,0);
    }

    public static final String KEY_NOTIFICATION_ID = "notification_id";

    /**
     * Reads, increments and stores the counter, so the first call returns 1 and later calls return
     * 2, 3 and so on. The counter keeps growing across restarts because it is committed each time.
     */
    public int incrementAndGetId() {

        int id = pref.getInt(KEY_NOTIFICATION_ID, 0);
        id += 1;

        editor.putInt(KEY_NOTIFICATION_ID, id);
        editor.commit();
        return id;
    }

    public void setCitiesLastUpdatedAt(String citiesLastUpdatedAt){
        editor.putString(CITIES_LAST_UPDATED_AT,citiesLastUpdatedAt);
        editor.commit();
    }

    public void setProductsLastUpdatedAt(String productsLastUpdatedAt){
        editor.putString(PRODUCTS_LAST_UPDATED_AT,productsLastUpdatedAt);
        editor.commit();
    }

    public void setShadesLastUpdatedAt(String shadesLastUpdatedAt){
        editor.putString(SHADES_LAST_UPDATED_AT,shadesLastUpdatedAt);
        editor.commit();
    }

    public void setTexturesLastUpdatedAt(String texturesLastUpdatedAt){
        editor.putString(TEXTURES_LAST_UPDATED_AT,texturesLastUpdatedAt);
        editor.commit();
    }

    public void setTutorialLastUpdatedAt(String tutorialLastUpdatedAt){
        editor.putString(TUTORIAL_LAST_UPDATED_AT,tutorialLastUpdatedAt);
        editor.commit();
    }

    public void setVersionCode(int version){
        editor.putInt(KEY_VERSION,version);
        editor.commit();
    }

    public void setVrTutorialShown(Boolean isShown){
        editor.putBoolean(VR_TUTORIAL_SHOWN,isShown);
        editor.commit();
    }

}
