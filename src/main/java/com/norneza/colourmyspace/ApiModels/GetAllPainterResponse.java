/*
 * Wraps the painter-list reply, reading the painters from the JSON key "data" along with a status
 * and a message.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.NornezaPaintersModel;

import java.util.List;

public class GetAllPainterResponse {

    /**
     * Unlike the other replies in this package, status is a String here, so it is compared as text
     * rather than as a Boolean.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The field name differs from the JSON key "data"; only the SerializedName string ties them,
     * and it stays null if "data" is absent.
     */
    @SerializedName("data")
    @Expose
    private List<NornezaPaintersModel> paintersModelList;

    public String getMessage() {
        return message;
    }

    public List<NornezaPaintersModel> getPaintersModelList() {
        return paintersModelList;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaintersModelList(List<NornezaPaintersModel> paintersModelList) {
        this.paintersModelList = paintersModelList;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
