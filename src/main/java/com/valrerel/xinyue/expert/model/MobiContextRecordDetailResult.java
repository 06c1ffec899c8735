package com.valrerel.xinyue.expert.model;

/**
 * One message of a text consultation. type 1 = the patient's message, which the expert may answer.
 */
public class MobiContextRecordDetailResult {
    private int id;
    private int type;
    private String content;
    private String time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
