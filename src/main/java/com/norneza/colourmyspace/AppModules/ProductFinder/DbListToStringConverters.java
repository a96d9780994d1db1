/*
 * Room calls these static methods to turn each ArrayList<String> field into one JSON text column
 * and to parse that column back into a list.
 */
package com.norneza.colourmyspace.AppModules.ProductFinder;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Room converters that store an ArrayList<String> column as Gson JSON text.
 */
public class DbListToStringConverters {

    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds a list
        // of strings.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromList(ArrayList<String> list) {
        return new Gson().toJson(list);
    }
}
