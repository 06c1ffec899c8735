package com.valrerel.xinyue.expert.model;

import java.util.List;

/**
 * An order's consultation form and its reviews.
 */
public class OrderDetailResult {
    private AirClinic airClinic;
    private List<Comments> comments;

    public AirClinic getAirClinic() {
        return airClinic;
    }

    public List<Comments> getComments() {
        return comments;
    }
}
