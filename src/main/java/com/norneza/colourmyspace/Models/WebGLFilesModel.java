/*
 * Gson model tying a VR file name and a WebGL file name to a room type and a region, read from the
 * keys "vr_file_name", "webgl_file_name", "room_type" and "region". It only holds these four
 * strings; finding an entry for a given room type and region is left to the caller.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WebGLFilesModel {

    @SerializedName("vr_file_name")
    @Expose
    private String vrFileName;
    @SerializedName("webgl_file_name")
    @Expose
    private String webglFileName;
    @SerializedName("room_type")
    @Expose
    private String roomType;
    @SerializedName("region")
    @Expose
    private String region;

    public String getRegion() {
        return region;
    }

    public String getRoomType() {
        return roomType;
    }

    public String getVrFileName() {
        return vrFileName;
    }

    public String getWebglFileName() {
        return webglFileName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setVrFileName(String vrFileName) {
        this.vrFileName = vrFileName;
    }

    public void setWebglFileName(String webglFileName) {
        this.webglFileName = webglFileName;
    }
}
