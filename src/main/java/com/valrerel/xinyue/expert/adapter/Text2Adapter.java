/*
 * Gives SelectAdapter the text for each dynamic category. getName returns the category's own name,
 * and the base class draws the cell and highlights the selected one.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;

import com.valrerel.xinyue.expert.model.MobiDynamicCategoryResult;

import java.util.List;

/**
 * 动态分类
 */
public class Text2Adapter extends SelectAdapter<MobiDynamicCategoryResult> {

    public Text2Adapter(List<MobiDynamicCategoryResult> dataSet, Context context) {
        super(context, dataSet);
    }

    @Override
    protected String getName(MobiDynamicCategoryResult item) {
        return item.getName();
    }
}
