package com.norneza.colourmyspace.Helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.TutorialVideoModel;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.Models.VideoModel;
import com.norneza.colourmyspace.Models.WebGLFilesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * App-wide constants and small helpers: share targets, sizes, validation, the tutorial list, the
 * preset wall data in the assets, and the server setting.
 */
public class Utils_Constants {

    /**
     * The tool the user is in, sent with analytics events ("Previews", "My Palette", ...).
     */
    public static String ACTIVE_TOOL = "";

    public static final String APK_LINK = "https://play.google.com/store/apps/details?id=com.norneza.colourmyspace";
    public static final String YOUTUBE_KEY = "YOUTUBE_API_KEY_PLACEHOLDER";

    /**
     * Share targets. share_email is not a package: it marks the e-mail chooser.
     */
    public static final String whatsapp_package = "com.whatsapp";
    public static final String fb_package = "com.facebook.katana";
    public static final String twitter_package = "com.twitter.android";
    public static final String insta_package = "com.instagram.android";
    public static final String share_email = "email";

    /**
     * Wall finishes of the advanced calculator, indexed by PaintBudgetCalculatorActivity.WALL1FINISH
     * to WALL4FINISH (1 textured, 2 plain, 3 none).
     */
    public static final String[] WALL_DETAILS_ARR = {"", "Textured", "Plain", "None"};

    private static final String TUTORIAL_FILE = "tutorial_config.json";
    private static final String PRESETS_FILE = "presets/presets.json";
    private static final String WEBGL_ROOMS_FILE = "webGLPresets/rooms.json";

    /**
     * The server setting: when the system property "colourmyspace.server" holds an address such as
     * "http://127.0.0.1:8089", the scheme, host and port of url are replaced by it and the path is
     * kept. Otherwise url is returned unchanged.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("colourmyspace.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", server);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isFieldEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Ten digits and nothing else.
     */
    public static boolean isValidMobileNumber(String mobile) {
        return mobile != null && mobile.matches("\\d{10}");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Before any view has focus there is no window token to take; a new view stands in.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getFullName(User user) {
        String lastName = isFieldEmpty(user.getLastName()) ? "" : " " + user.getLastName();
        return user.getFirstName() + lastName;
    }

    /**
     * The date in the given format; the current time when it does not parse.
     */
    public static Calendar fetchSetDateTime(String format, String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(format).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * The "message" of a JSON error body, or "" when there is none.
     */
    public static String getMessage(ResponseBody errorBody) {
        try {
            JSONObject jsonObject = new JSONObject(errorBody.string());
            return jsonObject.getString("message");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Dark when the perceived brightness of "#RRGGBB" is below half.
     */
    public static boolean isColorDark(String hexColor) {
        int color = Color.parseColor(hexColor);
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    /**
     * The RGB complement; alpha is kept.
     */
    public static int invertColor(int color) {
        return (color & 0xFF000000) | (~color & 0x00FFFFFF);
    }

    /**
     * Writes the bitmap to dir/fileName, replacing it. Returns the file, or null when writing fails.
     */
    public static File saveBitmapToFile(File dir, String fileName, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The favourite of this user for a shade code (type "0") or a texture id (type "1"); null when
     * it is not one.
     */
    public static Favourites isFavourite(AppDatabase database, Integer userId, String code, String type) {
        Favourites favourite;
        if (type.equals("0")) {
            favourite = database.favouritesDao().findByShadeCode(code);
        } else {
            favourite = database.favouritesDao().findByTextureID(code);
        }
        if (favourite != null && userId.equals(favourite.getUserId())) {
            return favourite;
        }
        return null;
    }

    /**
     * The product whose old id is productId and whose paint type is spaceType (what a saved
     * calculation stores), or null.
     */
    public static DB_ProductsModel getProductByOldId(List<DB_ProductsModel> products, String productId, String spaceType) {
        for (DB_ProductsModel product : products) {
            if (productId != null && productId.equals(product.getOld_id())
                    && spaceType != null && spaceType.equals(product.getPaint_type())) {
                return product;
            }
        }
        return null;
    }

    /**
     * Same as getProductByOldId, matching the product's id.
     */
    public static DB_ProductsModel getProductByNewId(List<DB_ProductsModel> products, String productId, String spaceType) {
        for (DB_ProductsModel product : products) {
            if (productId != null && productId.equals(product.getId())
                    && spaceType != null && spaceType.equals(product.getPaint_type())) {
                return product;
            }
        }
        return null;
    }

    /**
     * The tutorial list SplashActivity saved (a JSON list of modules with their videos). Empty
     * when nothing was saved yet.
     */
    public static List<TutorialVideoModel> createTutorialModel(Context context) {
        try {
            String json = readStream(new FileInputStream(new File(context.getFilesDir(), TUTORIAL_FILE)));
            Type listType = new TypeToken<List<TutorialVideoModel>>() {
            }.getType();
            List<TutorialVideoModel> tutorials = new Gson().fromJson(json, listType);
            if (tutorials != null) {
                return tutorials;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The URL of the tutorial for a section (the module name, e.g. "Home" or "Preset") in the given
     * language, or "" when there is none.
     */
    public static String getTutorialUrl(Context context, String section, String language) {
        for (TutorialVideoModel tutorial : createTutorialModel(context)) {
            if (section.equals(tutorial.getModule()) && tutorial.getVideos() != null) {
                for (VideoModel video : tutorial.getVideos()) {
                    if (language.equals(video.getLanguage())) {
                        return video.getURL();
                    }
                }
            }
        }
        return "";
    }

    /**
     * The wall data of a preset image from assets/presets/presets.json: its reference width and
     * height, "wall" polygons, "wall_colors" and "lighting_effects". Null when the image has none.
     */
    public static JSONObject getWallData(Context context, String imageName) {
        try {
            JSONObject presets = new JSONObject(readStream(context.getAssets().open(PRESETS_FILE)));
            return presets.optJSONObject(imageName);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONArray getPresetWallColors(Context context, String imageName) {
        JSONObject wallData = getWallData(context, imageName);
        return wallData == null ? null : wallData.optJSONArray("wall_colors");
    }

    public static JSONArray getPresetLighteningEffects(Context context, String imageName) {
        JSONObject wallData = getWallData(context, imageName);
        return wallData == null ? null : wallData.optJSONArray("lighting_effects");
    }

    /**
     * The 3D room files for a room type, from assets/webGLPresets/rooms.json; null when the type is
     * not listed.
     */
    public static WebGLFilesModel getWebGLObjectFor(Context context, String roomType) {
        try {
            String json = readStream(context.getAssets().open(WEBGL_ROOMS_FILE));
            Type listType = new TypeToken<List<WebGLFilesModel>>() {
            }.getType();
            List<WebGLFilesModel> rooms = new Gson().fromJson(json, listType);
            for (WebGLFilesModel room : rooms) {
                if (roomType.equals(room.getRoomType())) {
                    return room;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String readStream(InputStream inputStream) throws IOException {
        StringBuilder text = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return text.toString();
    }
}
