/*
 * Lets Room keep a list of VisualiserProjectColors in one text column by writing it as a Gson JSON
 * string and parsing it back.
 */
package com.norneza.colourmyspace.ApiModels;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class VisualiserProjectColorsTypeConverter {

    @TypeConverter
    public static String listToString(List<VisualiserProjectColors> colors) {
        return new Gson().toJson(colors);
    }

    @TypeConverter
    public static List<VisualiserProjectColors> stringToList(String string) {
        // A null column gives an empty, immutable list, so callers can loop without a null check
        // but must copy before adding.
        if (string == null) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // VisualiserProjectColors objects instead of maps.
        Type type = new TypeToken<List<VisualiserProjectColors>>() {
        }.getType();
        List<VisualiserProjectColors> projectColors = gson.fromJson(string, type);
        return projectColors;
    }
}
