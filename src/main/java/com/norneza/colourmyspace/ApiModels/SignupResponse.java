/*
 * Gson model of a response with a status flag, a message and a User under the key "response"; keys
 * absent from the JSON leave their fields null.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.User;

public class SignupResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("response")
    @Expose
    private User userResponse;

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public User getUserResponse() {
        return userResponse;
    }
}
