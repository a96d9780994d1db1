/*
 * Converts a string list to and from JSON text for Room, building a new Gson instance on each
 * call.
 */
package com.norneza.colourmyspace.ApiModels;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * Room converter that stores a string list as one JSON text column.
 */
public class StringListTypeConverter {

    @TypeConverter
    public static String listToString(List<String> strings) {
        return new Gson().toJson(strings);
    }

    @TypeConverter
    public static List<String> stringToList(String string) {
        // A null column reads back as an immutable empty list rather than null.
        if (string == null) {
            return Collections.emptyList();
        }
        // The TypeToken keeps the generic element type, so Gson builds a List of String.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return new Gson().fromJson(string, type);
    }
}
