package com.valrerel.xinyue.expert.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The expert's calendar per booking type: phone, six-minute video, video / face-to-face.
 */
public class TimeSelectResult {
    private List<MobiExpertDateResult> phoneResults = new ArrayList<>();
    private List<MobiExpertDateResult> sixResults = new ArrayList<>();
    private List<MobiExpertDateResult> otherResults = new ArrayList<>();

    public List<MobiExpertDateResult> getPhoneResults() {
        if (phoneResults == null) phoneResults = new ArrayList<>();
        return phoneResults;
    }

    public List<MobiExpertDateResult> getSixResults() {
        if (sixResults == null) sixResults = new ArrayList<>();
        return sixResults;
    }

    public List<MobiExpertDateResult> getOtherResults() {
        if (otherResults == null) otherResults = new ArrayList<>();
        return otherResults;
    }
}
