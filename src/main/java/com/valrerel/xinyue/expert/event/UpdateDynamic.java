package com.valrerel.xinyue.expert.event;

/**
 * Asks the community page whose flag equals type to reload with category catId.
 */
public class UpdateDynamic {
    private String catId;
    private String type;

    public UpdateDynamic(String catId, String type) {
        this.catId = catId;
        this.type = type;
    }

    public String getCatId() {
        return catId;
    }

    public String getType() {
        return type;
    }
}
