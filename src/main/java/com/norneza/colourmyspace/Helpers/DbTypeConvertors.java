/*
 * Room type converters that store a List<Section> column as a Gson JSON string and parse it back.
 * A null value maps to null in both directions, so an absent list stays absent rather than
 * becoming empty.
 */
package com.norneza.colourmyspace.Helpers;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.Models.Section;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DbTypeConvertors implements Serializable {
    @TypeConverter
    public String fromOptionValuesList(List<Section> optionValues) {
        if (optionValues == null) {
            return (null);
        }
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson rebuilds Section objects
        // instead of generic maps.
        Type type = new TypeToken<List<Section>>() {}.getType();
        String json = gson.toJson(optionValues, type);
        return json;
    }

    @TypeConverter
    public List<Section> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Section>>() {}.getType();
        List<Section> optionValues = gson.fromJson(optionValuesString, type);
        return optionValues;
    }

}
