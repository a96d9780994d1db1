/*
 * Room uses these instance converters to keep a list of ProductTechnicalData in a single text
 * column: the list is written as Gson JSON and parsed back into typed objects when read.
 */
package com.norneza.colourmyspace.AppModules.ProductFinder;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.Models.ProductTechnicalData;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Room converters that store a List<ProductTechnicalData> column as Gson JSON text. Null maps to
 * null in both directions.
 */
public class DbProductDataConvertors implements Serializable {
    @TypeConverter
    public String fromOptionValuesList(List<ProductTechnicalData> optionValues) {
        // Returning null here keeps the column as SQL NULL instead of the JSON text "null".
        if (optionValues == null) {
            return (null);
        }
        Gson gson = new Gson();
        // Without this type, Gson would read the entries back as generic maps instead of
        // ProductTechnicalData objects.
        Type type = new TypeToken<List<ProductTechnicalData>>() {}.getType();
        return gson.toJson(optionValues, type);
    }

    @TypeConverter
    public List<ProductTechnicalData> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<ProductTechnicalData>>() {}.getType();
        return gson.fromJson(optionValuesString, type);
    }
}
