/*
 * Holds one painter record that is filled from JSON and stored in the Room "painters" table, keyed
 * by the string nid. Column names and JSON keys are identical for every field. Every value is kept
 * as a String, including numeric-looking ones such as rating, distance and team size. All members
 * are plain accessors with no checks.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Any numeric use of these fields must parse them first. As strings, "10" sorts before "9", so
 * ordering by the raw text does not give numeric order.
 */
@Entity(tableName = "painters")
public class NornezaPaintersModel {

  @ColumnInfo(name = "address")
    @SerializedName("address")
    @Expose
    private String address;
  @ColumnInfo(name = "city")
    @SerializedName("city")
    @Expose
    private String city;
  @ColumnInfo(name = "dealer_name")
    @SerializedName("dealer_name")
    @Expose
    private String dealer_name;
  @ColumnInfo(name = "dealer_number")
    @SerializedName("dealer_number")
    @Expose
    private String dealer_number;
  /**
   * The initialiser runs when Gson creates the object with the implicit constructor. A record with
   * no "distance" key therefore reads as "" rather than null.
   */
  @ColumnInfo(name = "distance")
    @SerializedName("distance")
    @Expose
    private String distance = "";
  /**
   * Location is kept as one string with no parsing. Callers that need coordinates must split and
   * convert it themselves.
   */
  @ColumnInfo(name = "latlong")
    @SerializedName("latlong")
    @Expose
    private String latlong;
  @ColumnInfo(name = "mobile")
    @SerializedName("mobile")
    @Expose
    private String mobile;
  @ColumnInfo(name = "name")
    @SerializedName("name")
    @Expose
    private String name;
  /**
   * nid is the primary key, so records with the same nid share one row. A missing "nid" key leaves
   * null, which Room rejects.
   */
  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "nid")
    @SerializedName("nid")
    @Expose
    private String nid;
  @ColumnInfo(name = "pincode")
    @SerializedName("pincode")
    @Expose
    private String pincode;
  @ColumnInfo(name = "rating")
    @SerializedName("rating")
    @Expose
    private String rating;
  @ColumnInfo(name = "team_size")
    @SerializedName("team_size")
    @Expose
    private String team_size;
  @ColumnInfo(name = "total_experience")
    @SerializedName("total_experience")
    @Expose
    private String total_experience;
  @ColumnInfo(name = "training_attended")
    @SerializedName("training_attended")
    @Expose
    private String training_attended;

  public String getAddress () {
    return address;
  }

  public String getCity () {
    return city;
  }

  public String getDealer_name () {
    return dealer_name;
  }

  public String getDealer_number () {
    return dealer_number;
  }

  public String getDistance () {
    return distance;
  }

  public String getLatlong () {
    return latlong;
  }

  public String getMobile () {
    return mobile;
  }

  public String getName () {
    return name;
  }

  /**
   * Returns the primary key, which Room has required to be non-null for stored rows.
   */
  @NonNull public String getNid () {
    return nid;
  }

  public String getPincode () {
    return pincode;
  }

  public String getRating () {
    return rating;
  }

  public String getTeam_size () {
    return team_size;
  }

  public String getTotal_experience () {
    return total_experience;
  }

  public String getTraining_attended () {
    return training_attended;
  }

  public void setAddress (String address) {
    this.address = address;
  }

  public void setCity (String city) {
    this.city = city;
  }

  public void setDealer_name (String dealer_name) {
    this.dealer_name = dealer_name;
  }

  public void setDealer_number (String dealer_number) {
    this.dealer_number = dealer_number;
  }

  public void setDistance (String distance) {
    this.distance = distance;
  }

  public void setLatlong (String latlong) {
    this.latlong = latlong;
  }

  public void setMobile (String mobile) {
    this.mobile = mobile;
  }

  public void setName (String name) {
    this.name = name;
  }

  /**
   * A null argument breaks the non-null key rule on nid.
   */
  public void setNid (@NonNull String nid) {
    this.nid = nid;
  }

  public void setPincode (String pincode) {
    this.pincode = pincode;
  }

  public void setRating (String rating) {
    this.rating = rating;
  }

  public void setTeam_size (String team_size) {
    this.team_size = team_size;
  }

  public void setTotal_experience (String total_experience) {
    this.total_experience = total_experience;
  }

  public void setTraining_attended (String training_attended) {
    this.training_attended = training_attended;
  }
}
