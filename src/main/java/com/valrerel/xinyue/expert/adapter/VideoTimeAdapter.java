package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiExpertTimeResult;

import java.util.List;

/**
 * Six-minute video slots of a day: a tick, shown as TimeAdapter shows it (type 2 unticked), and the
 * number of places in R.id.txtCount, which TableFragment reads back from the rows on saving.
 */
public class VideoTimeAdapter extends BaseListAdapter<MobiExpertTimeResult> {

    public VideoTimeAdapter(Context context, List<MobiExpertTimeResult> dataSet) {
        super(context, dataSet);
    }

    public List<MobiExpertTimeResult> getDataSet() {
        return dataSet;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflate(R.layout.list_video_time_item, parent);
        final MobiExpertTimeResult item = getItem(position);
        CheckBox checkboxTime = (CheckBox) view.findViewById(R.id.checkboxTime);
        checkboxTime.setChecked(item.getType() != 2);
        // Attached after setChecked, so binding reports nothing. Only the item changes, without a
        // refresh: new rows would lose the counts being typed.
        checkboxTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setType(isChecked ? 0 : 2);
            }
        });
        ((TextView) view.findViewById(R.id.txtTime)).setText(item.getTime());
        ((TextView) view.findViewById(R.id.txtCount)).setText(String.valueOf(item.getCount()));
        return view;
    }
}
