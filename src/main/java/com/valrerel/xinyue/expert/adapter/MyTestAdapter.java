/*
 * Shows each evaluation as a row with its name and time and no second line. Every row carries its
 * position as a tag and shares the one listener set through setOnClickListener. That listener
 * reads the tag back to find which evaluation was tapped.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.Evaluation;

import java.util.List;

/**
 * 患者的测评：名称、时间。A tap on a row (R.id.viewItem, tagged with its Integer position) goes to
 * the listener given to setOnClickListener.
 */
public class MyTestAdapter extends BaseListAdapter<Evaluation> {
    private View.OnClickListener onClickListener;

    public MyTestAdapter(List<Evaluation> dataSet, Context context) {
        super(context, dataSet);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Evaluation item = getItem(position);
        // The second text is null because an evaluation has no content line.
        View view = row(parent, item.getName(), null, item.getTime());
        view.findViewById(R.id.imgLogo).setVisibility(View.GONE);
        // The tag is an Integer, so the listener casts it back with (Integer) v.getTag() and
        // passes it to getItem.
        view.setTag(position);
        // The listener is read at bind time, so setOnClickListener must be called before the rows
        // are drawn; rows built earlier keep the old value.
        view.setOnClickListener(onClickListener);
        return view;
    }
}
