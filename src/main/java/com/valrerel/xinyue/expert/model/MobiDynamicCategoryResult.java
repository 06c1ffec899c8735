package com.valrerel.xinyue.expert.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A community category with its child categories (top level: 专业, 大众).
 */
public class MobiDynamicCategoryResult implements Serializable {
    private String id;
    private String name;
    private List<MobiDynamicCategoryResult> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MobiDynamicCategoryResult> getChildren() {
        return children;
    }
}
