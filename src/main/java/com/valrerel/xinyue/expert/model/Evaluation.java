package com.valrerel.xinyue.expert.model;

/**
 * A patient's evaluation (test) record; catId names the test page.
 */
public class Evaluation {
    private String catId;
    private String name;
    private String time;

    public String getCatId() {
        return catId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
