/*
 * A read-only holder for the consultation form a patient filled in for one order. It has no
 * setters, so its values arrive only through reflective filling such as JSON parsing. After that,
 * nothing in the class can change them.
 */
package com.valrerel.xinyue.expert.model;

import java.util.List;

/**
 * The patient's consultation form of an order (问诊单).
 */
public class AirClinic {
    private String name;
    private String age;
    private String mobile;
    private String post;
    private String maritalStatus;
    private String symptom;
    private String question;
    /**
     * getImages hands back this same list object, not a copy, so any change made through it alters
     * this form.
     */
    private List<String> images;

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPost() {
        return post;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getImages() {
        return images;
    }
}
