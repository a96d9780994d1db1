/*
 * Builds the JSON body for submitting a lead, holding nine String fields that Gson writes under
 * snake-case keys set by SerializedName. Callers fill it through the setters before it is
 * serialised; with Gson's default settings any field left null is dropped from the output. Every
 * value, including phone number and pincode, is a String, so leading zeros and formatting are sent
 * exactly as given.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaveLeadRequest {
    /**
     * The field names are camel case but the keys are snake case; changing a SerializedName string
     * changes what the server receives, while renaming a field does not.
     */
    @SerializedName("user_full_name")
    @Expose
    private String userFullName;
    /**
     * A String rather than a number, so leading zeros and any prefix are kept intact.
     */
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Kept as text so a pincode with a leading zero is not shortened.
     */
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * The two version fields are free text; no format is checked here.
     */
    @SerializedName("os_version")
    @Expose
    private String osVersion;
    @SerializedName("app_version")
    @Expose
    private String appVersion;
    @SerializedName("module")
    @Expose
    private String module;
    /**
     * Unlike the other fields this one uses the snake-case name in Java as well, so its accessors
     * are getUser_id and setUser_id.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("device_type")
    @Expose
    private String deviceType;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getModule() {
        return module;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPincode() {
        return pincode;
    }

    public String getUserFullName() {
        return userFullName;
    }

    /**
     * Returns null until setUser_id has been called.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setUserFullName(String userFullName) {
        this.userFullName = userFullName;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
