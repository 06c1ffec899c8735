package com.valrerel.xinyue.expert.model;

/**
 * A bookable slot. type 0 = offered (selected), 2 = not offered; count = six-minute video places.
 */
public class MobiExpertTimeResult {
    private String time;
    private int type;
    private int count;

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return time + " type=" + type + " count=" + count;
    }
}
