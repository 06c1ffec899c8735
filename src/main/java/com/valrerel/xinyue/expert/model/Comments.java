/*
 * A read-only record of one patient review: who wrote it, their avatar, when, the score and the
 * text.
 */
package com.valrerel.xinyue.expert.model;

/**
 * A patient's review of an order.
 */
public class Comments {
    private String memberName;
    private String memberLogo;
    private String time;
    /**
     * Held as a float, so a fractional rating such as 4.5 is kept exactly as received.
     */
    private float score;
    private String content;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public String getTime() {
        return time;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }
}
