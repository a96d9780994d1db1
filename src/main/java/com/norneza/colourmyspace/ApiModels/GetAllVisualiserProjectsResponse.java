/*
 * Wraps the reply listing visualiser projects: a Boolean status, a message, and the projects read
 * from the JSON key "response".
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.VisualiserProject;

import java.util.ArrayList;

public class GetAllVisualiserProjectsResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so it is null when absent and must be null-checked before unboxing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList; the field name differs
     * from its "response" key.
     */
    @SerializedName("response")
    @Expose
    private ArrayList<VisualiserProject> projects;

    public String getMessage() {
        return message;
    }

    public ArrayList<VisualiserProject> getProjects() {
        return projects;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProjects(ArrayList<VisualiserProject> projects) {
        this.projects = projects;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}
