/*
 * Stores the logged-in user's session in its own SharedPreferences file. This includes the user
 * id, access token, social account, profile fields, one-time tutorial prompt flags, feature-use
 * flags and the selected VR colours. It opens the app's Room database in the constructor so that
 * logout can wipe it. createLoginSession starts a session, and the setters add profile data as it
 * arrives. logoutUser and forceLogoutUser both call clearSession, which ends analytics, drops
 * push-topic subscriptions, deletes database rows and cached images, clears every preference and
 * restarts LoginActivity. Setters commit synchronously.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.Db.AppDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Prefs_SessionManagement {
    private static final String PREF_NAME = "Prefs_SessionManagement";

    private static final String KEY_USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String EMAIL = "email";
    private static final String MOBILE = "mobile";
    private static final String PINCODE = "pin_code";
    private static final String USER_IMAGE = "user_image";
    private static final String USER_GENDER = "user_gender";

    /**
     * This login flag is the gate checked by login, logoutUser and forceLogoutUser.
     */
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_CALCULATOR_CALLED = "is_calculator_called";
    private static final String IS_FIND_PAINTER_CALLED="is_find_painter_called";

    private static final String IS_TUTORIAL_HOME_PROMPTED = "isTutorialHomePrompted";
    private static final String IS_TUTORIAL_EXPLORE_PROMPTED = "isTutorialExplorePrompted";
    private static final String IS_TUTORIAL_PALETTE_PROMPTED = "isTutorialColorPalettePrompted";
    private static final String IS_TUTORIAL_PICKER_PROMPTED = "isTutorialPickerPrompted";
    private static final String IS_TUTORIAL_TRAILS_PROMPTED = "isTutorialTrailsPrompted";
    private static final String IS_TUTORIAL_PAINT_360_PROMPTED = "isTutorialPaint360Prompted";
    private static final String IS_TUTORIAL_PREVIEW_PROMPTED = "isTutorialPreviewPrompted";
    private static final String IS_TUTORIAL_VISUALISER_PROMPTED = "isTutorialVisualiserPrompted";

    private static final String KEY_ACCESS_TOKEN = "access_token";
    /**
     * Reset to false by each createLoginSession and set to true only by setUserDataFetched.
     */
    private static final String IS_USER_DATA_FETCHED = "isUserDataFetched";

    /**
     * These files live in getFilesDir() and are deleted in clearData. tempImageTwoName matches
     * CameraHelper's cache file.
     */
    String tempImageOneName = "tempasd1.jpeg";
    String sampleImageName = "abcd.jpeg";
    String tempImageThreeName = "tempasd3.jpeg";
    String tempImageTwoName = "tempasd2.jpeg";

    private static final String KEY_SOCIAL_ACCOUNT = "social_account";
    private static final String USER_NAME_DETAILS = "user_name_d";
    private static final String USER_EMAIL_DETAILS = "user_email_d";
    private static final String USER_MOBILE_DETAILS = "user_mobile_d";
    private static final String USER_PINCODE_DETAILS = "user_pincode_d";

    /**
     * The colours are stored as a single comma-joined string, not as a string set.
     */
    private static final String KEY_SELECTED_VR_COLORS = "selected_vr_colors";

    private  SharedPreferences pref;
    private  SharedPreferences.Editor editor;
    private Context _context;

    private AppDatabase db;

    private int PRIVATE_MODE = 0;

    public Prefs_SessionManagement(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        db = AppDatabase.getAppDatabase(context);
    }

    /**
     * Empties the user, favourites, calculations and visualiser-project tables, then deletes the
     * four cached image files if they exist. The Room calls run on the caller's thread.
     */
    private void clearData(){
        db.userDao().deleteUsers();
        db.favouritesDao().deleteFavourite();
        db.calculationsDao().deleteCalculations();
        db.visualiserProjectsDao().deleteProjects();

        File cachedFile = new File(_context.getFilesDir(),tempImageOneName);
        if(cachedFile.exists()){
            cachedFile.delete();
        }

        cachedFile = new File(_context.getFilesDir(),sampleImageName);
        if(cachedFile.exists()){
            cachedFile.delete();
        }

        cachedFile = new File(_context.getFilesDir(),tempImageThreeName);
        if(cachedFile.exists()){
            cachedFile.delete();
        }

        cachedFile = new File(_context.getFilesDir(),tempImageTwoName);
        if(cachedFile.exists()){
            cachedFile.delete();
        }

    }

    /**
     * The order matters here. Analytics logout and the per-user topic unsubscribe read getUserID
     * before editor.clear wipes it; after clearing, the id would read as 0. The clear removes
     * every key, including tutorial flags. The task-clearing flags drop the whole back stack so
     * the user cannot navigate back into the app, and NEW_TASK lets a non-Activity context start
     * the activity.
     */
    public void clearSession(AnalyticsHelper analyticsHelper){

        analyticsHelper.logout(getUserID());

        FirebaseMessaging.getInstance().unsubscribeFromTopic(String.valueOf(getUserID()));
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all");

        clearData();

        editor.clear();
        editor.commit();

        Intent intent = new Intent(_context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        _context.startActivity(intent);
    }

    /**
     * Marks the user as logged in and as not yet fetched, and stores the credentials in one
     * commit. Profile fields are not touched. A null userID throws on unboxing before anything is
     * written.
     */
    public void createLoginSession(Integer userID, String accessToken, String socialAccount) {

        editor.putBoolean(IS_LOGIN, true);
        editor.putBoolean(IS_USER_DATA_FETCHED, false);

        editor.putInt(KEY_USER_ID, userID);
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.putString(KEY_SOCIAL_ACCOUNT, socialAccount);

        editor.commit();
    }

    /**
     * In the code shown this behaves the same as logoutUser. The AnalyticsHelper is built even
     * when no one is logged in.
     */
    public void forceLogoutUser(android.app.Application application){
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(application);
        // Check for login
        if(!isLoggedIn()){
            return;
        }
        clearSession(analyticsHelper);
    }

    public String getAccessToken(){
        return pref.getString(KEY_ACCESS_TOKEN,"");
    }

    public String getEmail(){ return pref.getString(EMAIL,"");}

    /**
     * The unset default is a single space, not an empty string, so TextUtils.isEmpty treats an
     * unset gender as present.
     */
    public String getGender(){ return pref.getString(USER_GENDER," ");}

    public boolean getIsCalculatorCalled(){
        return pref.getBoolean(IS_CALCULATOR_CALLED,false);
    }

    public boolean getIsFindPainterCalled(){
        return pref.getBoolean(IS_FIND_PAINTER_CALLED,false);
    }

    public String getMobile(){ return pref.getString(MOBILE,"");}

    public String getPincode(){ return pref.getString(PINCODE,"");}

    /**
     * Exposes the underlying preferences, so callers can read keys directly or register change
     * listeners.
     */
    public SharedPreferences getPref() {
        return pref;
    }

    /**
     * Splits the stored string on commas, so "red,blue" gives [red, blue]. The empty case returns
     * a mutable ArrayList, but the other case returns a fixed-size Arrays.asList view on which add
     * and remove throw. split drops trailing empty entries, so "red,," gives [red].
     */
    public List<String> getSelectedVrColors(){

        String selectedVrColors = pref.getString(KEY_SELECTED_VR_COLORS,"");
        if(TextUtils.isEmpty(selectedVrColors)){
            return new ArrayList<>();
        }else{
            return Arrays.asList(selectedVrColors.split(","));
        }
    }

    public String getSocialAccount(){
        return pref.getString(KEY_SOCIAL_ACCOUNT,"");
    }

    /**
     * Returns 0 when no user id is stored, for example after clearSession.
     */
    public Integer getUserID(){ return pref.getInt(KEY_USER_ID,0);}

    public String getUserImage(){ return pref.getString(USER_IMAGE,"");}

    public String getUserName(){ return pref.getString(USER_NAME,"");}

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN,false);
    }

    public boolean isTutorialExplorePrompted(){
        return pref.getBoolean(IS_TUTORIAL_EXPLORE_PROMPTED,false);
    }

    public boolean isTutorialHomePrompted(){
        return pref.getBoolean(IS_TUTORIAL_HOME_PROMPTED,false);
    }

    public boolean isTutorialPaint360Prompted(){
        return pref.getBoolean(IS_TUTORIAL_PAINT_360_PROMPTED,false);
    }

    public boolean isTutorialPalettePrompted(){
        return pref.getBoolean(IS_TUTORIAL_PALETTE_PROMPTED,false);
    }

    public boolean isTutorialPickerPrompted(){
        return pref.getBoolean(IS_TUTORIAL_PICKER_PROMPTED,false);
    }

    public boolean isTutorialPreviewPrompted(){
        return pref.getBoolean(IS_TUTORIAL_PREVIEW_PROMPTED,false);
    }

    public boolean isTutorialTrailsPrompted(){
        return pref.getBoolean(IS_TUTORIAL_TRAILS_PROMPTED,false);
    }

    public boolean isTutorialVisualiserPrompted(){
        return pref.getBoolean(IS_TUTORIAL_VISUALISER_PROMPTED,false);
    }

    public boolean isUserDataFetched(){
        return pref.getBoolean(IS_USER_DATA_FETCHED,false);
    }

    /**
     * Only opens LoginActivity when no session exists. Unlike clearSession, it does not clear the
     * existing task.
     */
    public void login() {
        if (!isLoggedIn()) {
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Staring Login Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
    }

    public void logoutUser(android.app.Application application){

        AnalyticsHelper analyticsHelper = new AnalyticsHelper(application);

        // Check for login
        if(!isLoggedIn()){
            return;
        }

        clearSession(analyticsHelper);

    }

    /**
     * These setters take a Boolean, so passing null throws on unboxing.
     */
    public void setIsCalculatorCalled(Boolean flag){
        editor.putBoolean(IS_CALCULATOR_CALLED,flag);
        editor.commit();
    }

    public void setIsFindPainterCalled(Boolean flag){
        editor.putBoolean(IS_FIND_PAINTER_CALLED,flag);
        editor.commit();
    }

    /**
     * The tutorial setters can only set their flag to true. A flag goes back to false only when
     * clearSession clears every preference.
     */
    public void setIsTutorialExplorePrompted(){
        editor.putBoolean(IS_TUTORIAL_EXPLORE_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialHomePrompted(){
        editor.putBoolean(IS_TUTORIAL_HOME_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialPaint360Prompted(){
        editor.putBoolean(IS_TUTORIAL_PAINT_360_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialPalettePrompted(){
        editor.putBoolean(IS_TUTORIAL_PALETTE_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialPickerPrompted(){
        editor.putBoolean(IS_TUTORIAL_PICKER_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialPreviewPrompted(){
        editor.putBoolean(IS_TUTORIAL_PREVIEW_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialTrailsPrompted(){
        editor.putBoolean(IS_TUTORIAL_TRAILS_PROMPTED,true);
        editor.commit();
    }

    public void setIsTutorialVisualiserPrompted(){
        editor.putBoolean(IS_TUTORIAL_VISUALISER_PROMPTED,true);
        editor.commit();
    }

    /**
     * Joins the colours with commas, so colour values must not contain a comma or they will split
     * on reading. An empty list is stored as an empty string, which getSelectedVrColors reads back
     * as an empty list.
     */
    public void setKeySelectedVrColors(List<String> selectedVrColors){
        String selectedVrColorsString = TextUtils.join(",",selectedVrColors);
        editor.putString(KEY_SELECTED_VR_COLORS,selectedVrColorsString);
        editor.commit();
    }

    public void setSocialAccount(String socialAccount){
        editor.putString(KEY_SOCIAL_ACCOUNT,socialAccount);
        editor.commit();
    }

    public void setUserDataFetched(){
        editor.putBoolean(IS_USER_DATA_FETCHED,true);
        editor.commit();
    }

    /**
     * Writes all four profile fields in one commit, so they are saved together.
     */
    public void setUserDetails(String userName, String email,String mobile, String pincode){
        editor.putString(USER_NAME,userName);
        editor.putString(EMAIL,email);
        editor.putString(MOBILE,mobile);
        editor.putString(PINCODE,pincode);

        editor.commit();
    }

    public void setUserGender(String userGender){

        editor.putString(USER_GENDER, userGender);
        editor.commit();
    }

    /**
     * Parses the id before writing, so a non-numeric string throws NumberFormatException and
     * leaves the stored id unchanged.
     */
    public void setUserID(String userID){
        editor.putInt(KEY_USER_ID,Integer.parseInt(userID));
        editor.commit();
    }

    public void setUserProfileImage(String userImage){
        editor.putString(USER_IMAGE,userImage);

        editor.commit();
    }

}
