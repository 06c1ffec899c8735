/*
 * The expert's bookable days, split into three lists by booking type. Each list starts empty and
 * each getter returns the live list, so callers fill or read the same objects.
 */
package com.valrerel.xinyue.expert.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert's calendar per booking type: phone, six-minute video, video / face-to-face.
 */
public class TimeSelectResult {
    /**
     * Each entry is one day with its time slots; the three lists are independent and may cover
     * different days.
     */
    private List<MobiExpertDateResult> phoneResults = new ArrayList<>();
    private List<MobiExpertDateResult> sixResults = new ArrayList<>();
    private List<MobiExpertDateResult> otherResults = new ArrayList<>();

    public List<MobiExpertDateResult> getPhoneResults() {
        return phoneResults;
    }

    public List<MobiExpertDateResult> getSixResults() {
        return sixResults;
    }

    public List<MobiExpertDateResult> getOtherResults() {
        return otherResults;
    }
}
