/*
 * One patient of the expert. It is Serializable, so it can be put into an Intent or a Bundle.
 * Because checked is not transient, the selection travels with it.
 */
package com.valrerel.xinyue.expert.model;

import java.io.Serializable;

/**
 * A patient of the expert; checked is client-side selection only.
 */
public class PatientResult implements Serializable {
    private String id;
    private String name;
    private String logo;
    private String catName;
    private String time;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCatName() {
        return catName;
    }

    public String getTime() {
        return time;
    }

    /**
     * Defaults to false; setChecked is the only way to change it after creation.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
