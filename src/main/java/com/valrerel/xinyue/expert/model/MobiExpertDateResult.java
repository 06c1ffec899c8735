package com.valrerel.xinyue.expert.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookable slots of one day (date yyyy-MM-dd).
 */
public class MobiExpertDateResult {
    private String date;
    private List<MobiExpertTimeResult> times = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public List<MobiExpertTimeResult> getTimes() {
        return times;
    }
}
