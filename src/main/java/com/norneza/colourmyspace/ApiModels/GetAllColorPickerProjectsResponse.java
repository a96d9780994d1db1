/*
 * Wraps the reply listing colour-picker projects: a Boolean status flag, a message, and the
 * projects under the JSON key "response".
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;

import java.util.List;

public class GetAllColorPickerProjectsResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Boolean is null if the key is absent, so testing it directly in an if statement would
     * throw a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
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
