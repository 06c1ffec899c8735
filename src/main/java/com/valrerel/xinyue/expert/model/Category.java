package com.valrerel.xinyue.expert.model;

/**
 * An evaluation (test) category, first or second level.
 */
public class Category {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
