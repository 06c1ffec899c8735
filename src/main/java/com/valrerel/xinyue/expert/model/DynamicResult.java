/*
 * One community post, holding its author, category, text, images, like state, liker names and
 * comments. Only isGood has a setter, so the like flag is the one field that client code reassigns
 * directly. The two lists are changed by adding to the objects the getters return.
 */
package com.valrerel.xinyue.expert.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A community post. comments and goods (liker names) stay non-null: callers add to them.
 */
public class DynamicResult {
    /**
     * A boxed Long, so it stays null when the data has no id; unboxing it into a long would then
     * throw.
     */
    private Long id;
    private int memberId;
    private String memberName;
    private String memberLogo;
    private String memberLevelName;
    private int type;//1 专家
    private String catName;
    private String content;
    private String time;
    private List<String> images;
    private int isGood;//0 未赞 1 已赞
    /**
     * Starts as an empty list, so a freshly built instance hands out a usable list. getGoods
     * returns this very list, so additions go straight into the post.
     */
    private List<String> goods = new ArrayList<>();
    /**
     * Same pattern as goods: getComments returns this list itself, and comments added to it become
     * part of the post.
     */
    private List<DynamicCommentResult> comments = new ArrayList<>();

    public Long getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberLogo() {
        return memberLogo;
    }

    public String getMemberLevelName() {
        return memberLevelName;
    }

    public int getType() {
        return type;
    }

    public String getCatName() {
        return catName;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<String> getImages() {
        return images;
    }

    public int getIsGood() {
        return isGood;
    }

    public void setIsGood(int isGood) {
        this.isGood = isGood;
    }

    public List<String> getGoods() {
        return goods;
    }

    public List<DynamicCommentResult> getComments() {
        return comments;
    }
}
