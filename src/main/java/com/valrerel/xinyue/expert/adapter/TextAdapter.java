/*
 * Gives SelectAdapter the text for each patient category. getName returns the category's name,
 * including that of the local first entry, and the base class handles the highlighting.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;

import com.valrerel.xinyue.expert.model.MobiPatientCategory;

import java.util.List;

/**
 * 病患分类（第0项是本地的“全部”）
 */
public class TextAdapter extends SelectAdapter<MobiPatientCategory> {

    public TextAdapter(List<MobiPatientCategory> dataSet, Context context) {
        super(context, dataSet);
    }

    @Override
    protected String getName(MobiPatientCategory item) {
        return item.getName();
    }
}
