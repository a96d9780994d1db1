/*
 * Holds one wall-art quiz step as parsed from JSON: the question text and its list of answer
 * options.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.WallArtIdeasQuestionModel;

import java.util.List;

public class WallArtIdeasResponse {

    @SerializedName("question")
    @Expose
    private String question;
    /**
     * Null when the "options" key is absent, so check before iterating.
     */
    @SerializedName("options")
    @Expose
    private List<WallArtIdeasQuestionModel> options;

    public List<WallArtIdeasQuestionModel> getOptions() {
        return options;
    }

    public String getQuestion() {
        return question;
    }

    public void setOptions(List<WallArtIdeasQuestionModel> options) {
        this.options = options;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

}
