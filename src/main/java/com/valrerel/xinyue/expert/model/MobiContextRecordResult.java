package com.valrerel.xinyue.expert.model;

import java.util.List;

/**
 * A text consultation: the patient and the messages so far.
 */
public class MobiContextRecordResult {
    private String memberName;
    private String memberLogo;
    private List<MobiContextRecordDetailResult> details;

    public String getMemberName() {
        return memberName;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public List<MobiContextRecordDetailResult> getDetails() {
        return details;
    }
}
