/*
 * Wraps the reply to saving a calculation: a status flag, a message, and one Calculation object
 * read from the key "response".
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.Calculation;

public class SaveCalculationResponse {

    /**
     * Boxed Boolean, null when the key is absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object here, not a list, unlike the "response" key in the project-list replies.
     */
    @SerializedName("response")
    @Expose
    private Calculation calculation;

    public Calculation getCalculation() {
        return calculation;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setCalculation(Calculation calculation) {
        this.calculation = calculation;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
