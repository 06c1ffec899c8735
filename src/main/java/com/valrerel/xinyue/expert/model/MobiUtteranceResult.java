package com.valrerel.xinyue.expert.model;

import java.io.Serializable;

/**
 * An article (言论) of the expert; image is the cover URL, may be null.
 */
public class MobiUtteranceResult implements Serializable {
    private String id;
    private String title;
    private String time;
    private String content;
    private String image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
