/*
 * Builds the JSON body for saving a colour-picker project: a project name, a filter id, and a list
 * of colour ids under snake-case keys. With Gson's default settings null fields are left out of
 * the output, so any field not set is simply omitted.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveColorPickerProjectRequest {

    @SerializedName("project_name")
    @Expose
    private String projectName;

    @SerializedName("filter_id")
    @Expose
    private String filterId;

    /**
     * Ids are carried as strings; until set, the list is null and the key is dropped from the
     * body.
     */
    @SerializedName("color_id")
    @Expose
    private List<String> colorId = null;

    public List<String> getColorId() {
        return colorId;
    }

    public String getFilterId() {
        return filterId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setColorId(List<String> colorId) {
        this.colorId = colorId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
