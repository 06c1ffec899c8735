/*
 * Builds one row per patient through the shared row helper: name, category name and time. The
 * patient's logo URL is loaded into the row's image view with loadImage.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.PatientResult;

import java.util.List;

/**
 * 患者列表：头像、姓名、分类、时间
 */
public class PatientAdapter extends BaseListAdapter<PatientResult> {

    public PatientAdapter(Context context, List<PatientResult> dataSet) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatientResult item = getItem(position);
        View view = row(parent, item.getName(), item.getCatName(), item.getTime());
        // The image view is looked up on the freshly built row, so each row loads its own
        // patient's logo.
        loadImage(item.getLogo(), (ImageView) view.findViewById(R.id.imgLogo));
        return view;
    }
}
