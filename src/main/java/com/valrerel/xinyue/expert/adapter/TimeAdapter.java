/*
 * Shows an expert's time slots as checkboxes and reports each toggle to a TimeCallBack, with the
 * row position and the new checked state. getView inflates a fresh row on every call and ticks the
 * box unless the slot's type is 2. It attaches the listener only after that. The adapter keeps the
 * caller's list by reference and never changes it.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiExpertTimeResult;

import java.util.List;

public class TimeAdapter extends BaseAdapter {

    private Context mContext;
    private List<MobiExpertTimeResult> dataSet;
    private TimeCallBack timeCallBack;

    /**
     * flag is the checkbox state after the user's toggle, and position indexes dataSet.
     */
    public interface TimeCallBack {
        void setTime(int position, boolean flag);//更改时间
    }

    public TimeAdapter(Context mContext, List<MobiExpertTimeResult> dataSet, TimeCallBack timeCallBack) {
        this.mContext = mContext;
        this.dataSet = dataSet;
        this.timeCallBack = timeCallBack;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so no checkbox state or
        // listener carries over from another row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_time_item, null);
        CheckBox checkboxTime = (CheckBox) view.findViewById(R.id.checkboxTime);
        TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
        MobiExpertTimeResult item = (MobiExpertTimeResult) getItem(position);
        Log.e("TimeAdapter", item.toString());
        Log.e("TimeAdapter", item.toString());

        // Type 2 shows unchecked, and every other type value shows checked.
        if (item.getType() == 2) {
            checkboxTime.setChecked(false);
        } else {
            checkboxTime.setChecked(true);
        }

        // The listener is attached after setChecked, so the initial state set above does not fire
        // setTime. Attaching it earlier would report each row as a change as it is drawn.
        checkboxTime.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // buttonView.isChecked() equals isChecked here, and either way the new state goes
                // to the callback. For example, unticking row 3 calls setTime(3, false).
                if (buttonView.isChecked()) {
                    timeCallBack.setTime(position, true);
                } else {
                    timeCallBack.setTime(position, false);
                }
            }
        });
        txtTime.setText(item.getTime());
        return view;
    }
}
