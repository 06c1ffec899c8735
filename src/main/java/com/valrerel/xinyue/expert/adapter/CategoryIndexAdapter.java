/*
 * Shows categories through SelectAdapter, giving each category's name as its text.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;

import com.valrerel.xinyue.expert.model.Category;

import java.util.List;

/**
 * 测评一级分类
 */
public class CategoryIndexAdapter extends SelectAdapter<Category> {

    /**
     * Takes the list first and the context second, the reverse of the parent constructor.
     */
    public CategoryIndexAdapter(List<Category> dataSet, Context context) {
        super(context, dataSet);
    }

    @Override
    protected String getName(Category item) {
        return item.getName();
    }
}
