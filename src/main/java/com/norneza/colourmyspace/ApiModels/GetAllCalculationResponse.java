/*
 * Gson model of a response with a status flag, a message and, under the JSON key "response", a
 * list of Calculation objects; any key missing from the JSON leaves its field null.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.Calculation;

import java.util.List;

public class GetAllCalculationResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private List<Calculation> calculationList = null;

    public List<Calculation> getCalculationList() {
        return calculationList;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }
}
