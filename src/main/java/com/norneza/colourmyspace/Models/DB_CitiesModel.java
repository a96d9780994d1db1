/*
 * One state's city list: Gson fills it from JSON and Room stores it in cities_table, one row per
 * state name, with the cities packed into a column by DbListToStringConverters.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.AppModules.ProductFinder.DbListToStringConverters;

import java.io.Serializable;
import java.util.ArrayList;

@Entity(tableName = "cities_table")
public class DB_CitiesModel implements Serializable {
    /**
     * The state name is the primary key, so two entries with the same name cannot both be stored.
     */
    @SerializedName("state")

    @ColumnInfo(name = "state")
    @PrimaryKey
    @NonNull
    @Expose
    private String state;
    /**
     * Declared as ArrayList rather than List, so setCities needs an ArrayList.
     */
    @SerializedName("cities")
    @ColumnInfo(name = "cities")
    @TypeConverters(DbListToStringConverters.class)
    @Expose
    private java.util.ArrayList<String> cities = null;

    public ArrayList<String> getCities() {
        return cities;
    }

    @NonNull
    public String getState() {
        return state;
    }

    public void setCities(ArrayList<String> cities) {
        this.cities = cities;
    }

    public void setState(@NonNull String state) {
        this.state = state;
    }
}
