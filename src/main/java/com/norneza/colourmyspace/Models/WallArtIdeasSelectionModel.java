/*
 * Gson model pairing question text with its list of answer options. It is nested in
 * WallArtIdeasQuestionModel and is Serializable so that it travels along with that parent.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WallArtIdeasSelectionModel implements Serializable {

    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Explicitly null until Gson or setOptions fills it. A missing "options" key therefore gives
     * null, not an empty list.
     */
    @SerializedName("options")
    @Expose
    private List<WallArtIdeasOptionModel> options = null;

    public List<WallArtIdeasOptionModel> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public void setOptions(List<WallArtIdeasOptionModel> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

}
