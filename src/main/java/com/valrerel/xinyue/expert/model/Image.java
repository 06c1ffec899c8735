package com.valrerel.xinyue.expert.model;

/**
 * An uploaded image: saveUrl is the path to store, viewUrl the address to show.
 */
public class Image {
    private String saveUrl;
    private String viewUrl;

    public String getSaveUrl() {
        return saveUrl;
    }

    public String getViewUrl() {
        return viewUrl;
    }
}
