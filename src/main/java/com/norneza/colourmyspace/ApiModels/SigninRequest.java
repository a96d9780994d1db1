/*
 * Builds the JSON body for signing in, carrying either a password or social-login details together
 * with the identifier the user typed. Gson writes each field under its snake-case key, and with
 * default settings any field left null is omitted.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SigninRequest {

    /**
     * One field holds whichever the user entered, a mobile number or an email, so no check here
     * tells the two apart.
     */
    @SerializedName("mobile_email")
    @Expose
    private String mobile_email;
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * A String, not a boolean, so the JSON carries whatever text the caller sets.
     */
    @SerializedName("is_social")
    @Expose
    private String isSocial;
    /**
     * Left null and omitted from the body unless the caller sets it.
     */
    @SerializedName("social_id")
    @Expose
    private String socialId;

    public String getIsSocial() {
        return isSocial;
    }

    public String getMobile_email() {
        return mobile_email;
    }

    public String getPassword() {
        return password;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setIsSocial(String isSocial) {
        this.isSocial = isSocial;
    }

    public void setMobile_email(String mobile_email) {
        this.mobile_email = mobile_email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }
}
