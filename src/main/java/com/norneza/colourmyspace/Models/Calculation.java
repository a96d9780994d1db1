/*
 * Saved paint-calculation result, mapped by Gson from JSON and stored by Room in the calculation
 * table, keyed by project id. Besides project name, space type, rooms, user, calculator type and
 * product, it carries a required quantity with initial and final prices for the main product, the
 * same trio for primer and for putty, and an initial and final price for the rooms. Every value
 * except the key is kept as a String, so any arithmetic needs parsing first.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "calculation")
public class Calculation {
    /**
     * Boxed Integer key marked NonNull, so Room makes the column NOT NULL and a row cannot be
     * saved until the key is set.
     */
    @PrimaryKey
    @ColumnInfo(name = "project_id")
    @SerializedName("project_id")
    @Expose
    @NonNull
    private Integer projectId;
    @ColumnInfo(name = "project_name")
    @SerializedName("project_name")
    @Expose
    private String projectName;
    @ColumnInfo(name = "space_type")
    @SerializedName("space_type")
    @Expose
    private String spaceType;
    /**
     * Kept as a single String; any structure inside it is up to the code that builds and reads it.
     */
    @ColumnInfo(name = "rooms")
    @SerializedName("rooms")
    @Expose
    private String rooms;
    /**
     * Stored as a String here, unlike the Integer user id in ColorPickerProjectModel.
     */
    @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    @Expose
    private String userId;
    @ColumnInfo(name = "calculator_type")
    @SerializedName("calculator_type")
    @Expose
    private String calculatorType;
    @ColumnInfo(name = "product_id")
    @SerializedName("product_id")
    @Expose
    private String productId;
    /**
     * Quantities and prices arrive and are stored as text, so a value such as "12.5" must be
     * parsed before use, and any of them is null when the JSON omits its key.
     */
    @ColumnInfo(name = "req_quantity")
    @SerializedName("req_quantity")
    @Expose
    private String reqQuantity;
    @ColumnInfo(name = "price_initial")
    @SerializedName("price_initial")
    @Expose
    private String priceInitial;
    @ColumnInfo(name = "price_final")
    @SerializedName("price_final")
    @Expose
    private String priceFinal;
    /**
     * The Java name says basecoat, but the column and JSON key say primer; storage and parsing
     * follow the annotation names, so renaming this field changes neither.
     */
    @ColumnInfo(name = "primer_req_quantity")
    @SerializedName("primer_req_quantity")
    @Expose
    private String basecoatReqQuantity;
    /**
     * Same primer and basecoat naming split as the quantity above.
     */
    @ColumnInfo(name = "primer_price_final")
    @SerializedName("primer_price_final")
    @Expose
    private String basecoatPriceFinal;
    @ColumnInfo(name = "primer_price_initial")
    @SerializedName("primer_price_initial")
    @Expose
    private String basecoatPriceInitial;
    /**
     * Putty quantity and its initial and final prices form the third product trio.
     */
    @ColumnInfo(name = "putty_req_quantity")
    @SerializedName("putty_req_quantity")
    @Expose
    private String puttyReqQuantity;
    @ColumnInfo(name = "putty_price_initial")
    @SerializedName("putty_price_initial")
    @Expose
    private String puttyPriceInitial;
    @ColumnInfo(name = "putty_price_final")
    @SerializedName("putty_price_final")
    @Expose
    private String puttyPriceFinal;
    /**
     * Rooms carry prices only, with no quantity column.
     */
    @ColumnInfo(name = "rooms_price_initial")
    @SerializedName("rooms_price_initial")
    @Expose
    private String roomsPriceInitial;
    @ColumnInfo(name = "rooms_price_final")
    @SerializedName("rooms_price_final")
    @Expose
    private String roomsPriceFinal;

    /**
     * Room reaches the private fields through these getters and setters, so each column needs a
     * matching pair named after its field.
     */
    public String getBasecoatPriceFinal() {
        return basecoatPriceFinal;
    }

    public String getBasecoatPriceInitial() {
        return basecoatPriceInitial;
    }

    public String getBasecoatReqQuantity() {
        return basecoatReqQuantity;
    }

    public String getCalculatorType() {
        return calculatorType;
    }

    public String getPriceFinal() {
        return priceFinal;
    }

    public String getPriceInitial() {
        return priceInitial;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the boxed key; unboxing it to int throws if it was never set.
     */
    public Integer getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPuttyPriceFinal() {
        return puttyPriceFinal;
    }

    public String getPuttyPriceInitial() {
        return puttyPriceInitial;
    }

    public String getPuttyReqQuantity() {
        return puttyReqQuantity;
    }

    public String getReqQuantity() {
        return reqQuantity;
    }

    public String getRooms() {
        return rooms;
    }

    public String getRoomsPriceFinal() {
        return roomsPriceFinal;
    }

    public String getRoomsPriceInitial() {
        return roomsPriceInitial;
    }

    public String getSpaceType() {
        return spaceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBasecoatPriceFinal(String basecoatPriceFinal) {
        this.basecoatPriceFinal = basecoatPriceFinal;
    }

    public void setBasecoatPriceInitial(String basecoatPriceInitial) {
        this.basecoatPriceInitial = basecoatPriceInitial;
    }

    public void setBasecoatReqQuantity(String basecoatReqQuantity) {
        this.basecoatReqQuantity = basecoatReqQuantity;
    }

    public void setCalculatorType(String calculatorType) {
        this.calculatorType = calculatorType;
    }

    public void setPriceFinal(String priceFinal) {
        this.priceFinal = priceFinal;
    }

    public void setPriceInitial(String priceInitial) {
        this.priceInitial = priceInitial;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setPuttyPriceFinal(String puttyPriceFinal) {
        this.puttyPriceFinal = puttyPriceFinal;
    }

    public void setPuttyPriceInitial(String puttyPriceInitial) {
        this.puttyPriceInitial = puttyPriceInitial;
    }

    public void setPuttyReqQuantity(String puttyReqQuantity) {
        this.puttyReqQuantity = puttyReqQuantity;
    }

    public void setReqQuantity(String reqQuantity) {
        this.reqQuantity = reqQuantity;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setRoomsPriceFinal(String roomsPriceFinal) {
        this.roomsPriceFinal = roomsPriceFinal;
    }

    public void setRoomsPriceInitial(String roomsPriceInitial) {
        this.roomsPriceInitial = roomsPriceInitial;
    }

    public void setSpaceType(String spaceType) {
        this.spaceType = spaceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
