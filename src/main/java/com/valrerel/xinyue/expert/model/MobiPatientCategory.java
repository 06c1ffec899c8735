/*
 * One patient category of the expert with its patient count. Id and name can be set, so an entry
 * can be built in code. The checked flag is never part of the received data and starts false on
 * every new instance.
 */
package com.valrerel.xinyue.expert.model;

/**
 * A patient category of the expert; checked is client-side selection only.
 */
public class MobiPatientCategory {
    private String id;
    private String name;
    private int count;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    /**
     * UI selection state only; nothing here ties it to the id or count.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
