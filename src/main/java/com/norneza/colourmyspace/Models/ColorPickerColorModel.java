/*
 * Single palette colour parsed by Gson: a shade name, an Integer shade code, a hex code string and
 * three Integers under the keys sR, sG and sB. It has no Room annotations and is stored inside
 * ColorPickerProjectModel's colors column.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ColorPickerColorModel implements Serializable {
    @SerializedName("shade_name")

    @Expose
    private String shadeName;
    @SerializedName("shade_code")

    @Expose
    private Integer shadeCode;
    @SerializedName("hex_code")

    @Expose
    private String hexCode;
    /**
     * Integer fields stay null when the JSON omits them, so unboxing them to int can throw.
     */
    @SerializedName("sR")

    @Expose
    private Integer sR;
    @SerializedName("sG")

    @Expose
    private Integer sG;
    @SerializedName("sB")

    @Expose
    private Integer sB;

    public String getHexCode() {
        return hexCode;
    }

    /**
     * Getters capitalise the whole field name, so sB becomes getSB; Gson reads the fields
     * directly, so these names do not affect parsing.
     */
    public Integer getSB() {
        return sB;
    }

    public Integer getSG() {
        return sG;
    }

    public Integer getSR() {
        return sR;
    }

    public Integer getShadeCode() {
        return shadeCode;
    }

    public String getShadeName() {
        return shadeName;
    }

    public void setHexCode(String hexCode) {
        this.hexCode = hexCode;
    }

    public void setSB(Integer sB) {
        this.sB = sB;
    }

    public void setSG(Integer sG) {
        this.sG = sG;
    }

    public void setSR(Integer sR) {
        this.sR = sR;
    }

    public void setShadeCode(Integer shadeCode) {
        this.shadeCode = shadeCode;
    }

    public void setShadeName(String shadeName) {
        this.shadeName = shadeName;
    }
}
