/*
 * Wraps the reply to a colour-picker project save; its fields and keys match
 * GetAllColorPickerProjectsResponse, including a list of projects under "response".
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;

import java.util.List;

public class SaveColorPickerProjectResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so null must be handled before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * A list even for a single save; Gson leaves it null when the key is missing.
     */
    @SerializedName("response")
    @Expose
    private List<ColorPickerProjectModel> response = null;

    public String getMessage() {
        return message;
    }

    public List<ColorPickerProjectModel> getResponse() {
        return response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(List<ColorPickerProjectModel> response) {
        this.response = response;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
