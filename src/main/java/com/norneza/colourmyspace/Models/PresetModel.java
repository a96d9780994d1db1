/*
 * Defines a fixed catalogue of preset room images, each tagged with a numeric id, an image name, a
 * room label and a transparency flag. The static factory methods build a fresh list for one room
 * each time they are called. getAll joins the living-room, kitchen and bedroom lists in that
 * order. The exterior presets are reached only through getExteriorPresets. None of the factory
 * methods read the Context they receive.
 */
package com.norneza.colourmyspace.Models;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PresetModel {
    /**
     * Room labels stored in each preset. The exterior label is capitalised while the other three
     * are lower case, so any comparison against these labels must match that case exactly.
     */
    private static final String PRESET_BEDROOM= "bedroom";
    private static final String PRESET_EXTERIOR= "Exterior";
    private static final String PRESET_KITCHEN= "kitchen";
    private static final String PRESET_LIVINGROOM= "livingroom";

    private String imageName;
    private String room;
    /**
     * Ids are grouped by room: 1 to 3 for living room, 31 to 35 for bedroom, 61 to 63 for kitchen
     * and 71 to 73 for exterior. They are not tied to the image name suffix; for example, id 61
     * carries "preset_kitchen2".
     */
    private Integer presetID;
    private Boolean isTransparent;
    /**
     * The constructor is private, so instances only come from the static factories below. Every
     * preset built there passes true for isTransparent.
     */
    private PresetModel(Integer presetID,  String imageName, String room, Boolean isTransparent) {
        this.presetID = presetID;
        this.room = room;
        this.imageName = imageName;
        this.isTransparent = isTransparent;
    }

    public String getImageName() {
        return imageName;
    }

    public Integer getPresetID() {
        return presetID;
    }

    public String getRoom() {
        return room;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPresetID(Integer presetID) {
        this.presetID = presetID;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public Boolean getTransparent() {
        return isTransparent;
    }

    public void setTransparent(Boolean transparent) {
        isTransparent = transparent;
    }

    /**
     * Returns a new mutable list of nine presets: three living room, then three kitchen, then
     * three bedroom. Because each helper builds a new list on every call, callers may change the
     * result without affecting later calls.
     */
    public static List<PresetModel> getAll(Context context) {
        List<PresetModel> presetList = new ArrayList<>();
        presetList.addAll(getLivingroomPresets(context));
        presetList.addAll(getKitchenPresets(context));
        presetList.addAll(getBedroomPresets(context));
        return presetList;
    }

    public static List<PresetModel> getBedroomPresets(Context context) {
        List<PresetModel> presetList = new ArrayList<>();

        presetList.add(new PresetModel(31,  "preset_bedroom1", PRESET_BEDROOM, true));
        presetList.add(new PresetModel(34,  "preset_bedroom2", PRESET_BEDROOM, true));
        presetList.add(new PresetModel(35,  "preset_bedroom5", PRESET_BEDROOM, true));

        return presetList;
    }

    public static List<PresetModel> getExteriorPresets(Context context) {
        List<PresetModel> presetList = new ArrayList<>();

        presetList.add(new PresetModel(71,  "preset_exterior1", PRESET_EXTERIOR, true));
        presetList.add(new PresetModel(72,  "preset_exterior2", PRESET_EXTERIOR, true));
        presetList.add(new PresetModel(73,  "preset_exterior3", PRESET_EXTERIOR, true));

        return presetList;
    }

    public static List<PresetModel> getKitchenPresets(Context context) {
        List<PresetModel> presetList = new ArrayList<>();

        // The list order here is ids 61, 62, 63, while the image names run kitchen2, kitchen1,
        // kitchen3.
        presetList.add(new PresetModel(61,  "preset_kitchen2", PRESET_KITCHEN, true));
        presetList.add(new PresetModel(62,  "preset_kitchen1", PRESET_KITCHEN, true));
        presetList.add(new PresetModel(63,  "preset_kitchen3", PRESET_KITCHEN, true));

        return presetList;
    }

    public static List<PresetModel> getLivingroomPresets(Context context) {
        List<PresetModel> presetList = new ArrayList<>();

        // As with the kitchen list, ids rise in order while the image suffixes do not: ids 1, 2, 3
        // map to livingroom5, livingroom1 and livingroom3.
        presetList.add(new PresetModel(1, "preset_livingroom5", PRESET_LIVINGROOM, true));
        presetList.add(new PresetModel(2, "preset_livingroom1", PRESET_LIVINGROOM, true));
        presetList.add(new PresetModel(3, "preset_livingroom3", PRESET_LIVINGROOM, true));

        return presetList;
    }
}
