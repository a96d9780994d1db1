/*
 * Holds the signed-in user's profile. It is both a Room entity stored in the "user" table and a
 * Gson model for JSON with keys named by @SerializedName. Room maps each field to a column, by its
 * @ColumnInfo name or, where that is absent, by the field name. Gson maps only the annotated
 * fields. Some JSON key names differ from the column names, so the same value can carry two
 * different names in the two formats.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "user")
public class User {

    /**
     * Primary key of the table. It arrives from JSON as "user_id" but is stored under the column
     * "id". Only one row can exist per id, so inserting a user whose id is already stored
     * conflicts with that row.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "id")
    @SerializedName("user_id")
    @Expose
    private Integer id;

    @ColumnInfo(name = "first_name")
    @SerializedName("first_name")
    @Expose
    private String firstName;

    @ColumnInfo(name = "last_name")
    @SerializedName("last_name")
    @Expose
    private String lastName;

    @ColumnInfo(name = "email")
    @SerializedName("email")
    @Expose
    private String email;

    @ColumnInfo(name = "mobile_no")
    @SerializedName("mobile_no")
    @Expose
    private String mobileNo;

    @ColumnInfo(name = "flat_no")
    @SerializedName("flat_no")
    @Expose
    private String flat_no;

    @SerializedName("password")
    @Expose
    private String password;

    @ColumnInfo(name = "building")
    @SerializedName("building")
    @Expose
    private String building;

    /**
     * The JSON key "street_name" is stored in the column "street".
     */
    @ColumnInfo(name = "street")
    @SerializedName("street_name")
    @Expose
    private String street;

    @ColumnInfo(name = "pincode")
    private String pincode;

    /**
     * Initialised in the field declaration, so a new instance, or one parsed from JSON without a
     * "gender" key, returns a non-null value from getGender. An explicit null in the JSON or
     * passed to setGender still replaces it.
     */
    @ColumnInfo(name = "gender")
    @SerializedName("gender")
    @Expose
    private String gender = "";

    @ColumnInfo(name = "dob")
    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("is_social")
    @Expose
    private String isSocial;

    @ColumnInfo(name = "user_image")
    @SerializedName("user_image")
    @Expose
    private String user_image;

    @ColumnInfo(name = "social_id")
    @SerializedName("social_id")
    @Expose
    private String socialId;

    @ColumnInfo(name = "city")
    @SerializedName("city")
    @Expose
    private String city;

    @ColumnInfo(name = "state")
    @SerializedName("state")
    @Expose
    private String state;

    @NonNull
    public Integer getId() {
        return id;
    }

    public String getBuilding() {
        return building;
    }

    public String getCity() {
        return city;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFlat_no() {
        return flat_no;
    }

    public String getGender() {
        return gender;
    }

    public String getIsSocial() {
        return isSocial;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPassword() {
        return password;
    }

    public String getPincode() {
        return pincode;
    }

    public String getSocialId() {
        return socialId;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFlat_no(String flat_no) {
        this.flat_no = flat_no;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsSocial(String isSocial) {
        this.isSocial = isSocial;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }
}
