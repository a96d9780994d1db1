/*
 * Holds one store record read from JSON by Gson: its title, first address line, mobile number and
 * postal code. It has no setters, so Gson fills the private fields by reflection.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Db_StoresModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("address_line_1")
    @Expose
    private String address_line_1;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("postal_code")
    @Expose
    private String postal_code;

    public String getAddress_line_1() {
        return address_line_1;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public String getTitle() {
        return title;
    }
}
