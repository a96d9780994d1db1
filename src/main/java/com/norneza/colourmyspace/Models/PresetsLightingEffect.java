/*
 * A named lighting preset with its type, filled by Gson from the JSON keys type and name. It has
 * getters only.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PresetsLightingEffect {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
