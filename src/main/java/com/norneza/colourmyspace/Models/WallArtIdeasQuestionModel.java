/*
 * Gson model for one wall art ideas question card. It has a title, two image URLs and a nested
 * WallArtIdeasSelectionModel holding the question text and its options. The whole chain, from
 * question to selection to options, implements Serializable, so a question can be passed between
 * screens in a Bundle with its options included.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallArtIdeasQuestionModel implements Serializable {

    @SerializedName("image_url")
    @Expose
    private String image_url;

    /**
     * Read from "image_url_black", a second image URL kept alongside image_url. Which one is shown
     * is left to the caller.
     */
    @SerializedName("image_url_black")
    @Expose
    private String imageUrlBlack;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * If the JSON has no "selection" key this stays null, so code that goes on to the options must
     * check it first.
     */
    @SerializedName("selection")
    @Expose
    private WallArtIdeasSelectionModel selection;

    public String getImageUrlBlack() {
        return imageUrlBlack;
    }

    public String getImage_url() {
        return image_url;
    }

    public WallArtIdeasSelectionModel getSelection() {
        return selection;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrlBlack(String imageUrlBlack) {
        this.imageUrlBlack = imageUrlBlack;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSelection(WallArtIdeasSelectionModel selection) {
        this.selection = selection;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
