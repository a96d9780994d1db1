/*
 * Lets Room keep a list of ColorPickerColorModel in one text column by turning it into a Gson JSON
 * string and parsing it back.
 */
package com.norneza.colourmyspace.ApiModels;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ColorPickerProjectColorsTypeConverter {

    @TypeConverter
    public static String listToString(List<ColorPickerColorModel> colorModels) {
        return new Gson().toJson(colorModels);
    }

    @TypeConverter
    public static List<ColorPickerColorModel> stringToList(String string) {
        // A null column gives an empty, immutable list instead of null, so callers can loop
        // without a null check but must copy before adding.
        if (string == null) {
            return Collections.emptyList();
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ColorPickerColorModel objects rather than plain maps.
        Type type = new TypeToken<List<ColorPickerColorModel>>() {
        }.getType();
        List<ColorPickerColorModel> colorModels = gson.fromJson(string, type);
        return colorModels;
    }
}
