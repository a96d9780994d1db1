/*
 * Wraps the sign-in reply: a Boolean status, a message, and a list of User objects read from the
 * key "response".
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.User;

import java.util.List;

public class SigninResponse {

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
     * A list even though one user is expected; it stays null when the key is missing, so check
     * before taking the first item.
     */
    @SerializedName("response")
    @Expose
    private List<User> response = null;

    public String getMessage() {
        return message;
    }

    public List<User> getResponse() {
        return response;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(List<User> response) {
        this.response = response;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
