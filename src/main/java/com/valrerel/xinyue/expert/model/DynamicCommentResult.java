package com.valrerel.xinyue.expert.model;

/**
 * A comment under a community post; replyName is set when it answers another comment.
 */
public class DynamicCommentResult {
    private long id;
    private long dynamicId;
    private String memberName;
    private String replyName;
    private String content;

    public long getId() {
        return id;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getContent() {
        return content;
    }
}
