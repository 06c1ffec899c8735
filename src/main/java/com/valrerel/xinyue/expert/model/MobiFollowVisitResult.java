package com.valrerel.xinyue.expert.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A follow-up sent to patients. A new empty instance is also posted as a "list changed" event.
 */
public class MobiFollowVisitResult implements Serializable {
    private List<String> memberNames = new ArrayList<>();
    private String content;
    private String time;
    private List<String> evaluationIds;//first = the test's catId

    public List<String> getMemberNames() {
        return memberNames;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<String> getEvaluationIds() {
        return evaluationIds;
    }
}
