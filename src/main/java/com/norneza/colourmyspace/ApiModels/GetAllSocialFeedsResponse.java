/*
 * Wraps the social-feed reply: a list of posts with the server's response code and message, each
 * filled by Gson from its named key.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.SocialFeedModel;

import java.util.List;

public class GetAllSocialFeedsResponse {

    /**
     * Null when the "posts" key is missing, so check before iterating.
     */
    @SerializedName("posts")
    @Expose
    private List<SocialFeedModel> posts;
    /**
     * A String code, compared as text rather than as a number.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    public List<SocialFeedModel> getPosts() {
        return posts;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setPosts(List<SocialFeedModel> posts) {
        this.posts = posts;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

}
