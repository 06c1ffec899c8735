/*
 * Shows patient categories in a list, one row per MobiPatientCategory, with a check icon, a count
 * and a name. The adapter only draws rows. Taps on the icon and on the row area go to the CallBack
 * with the row's position, and the callback owner is expected to change the checked state and
 * refresh the list. The list passed in is kept by reference, so changes the caller makes to it
 * show up on the next redraw.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiPatientCategory;

import java.util.List;

/**
 * 选择病患分类Adapter
 */
public class ChooseMemberAdapter extends BaseAdapter {
    Context ctx;
    /**
     * Held by reference; getCount and getView read it directly, so the caller's edits are seen on
     * the next redraw.
     */
    List<MobiPatientCategory> dataSet;
    private CallBack callBack;


    public ChooseMemberAdapter(Context context,List<MobiPatientCategory> data,CallBack call){
        this.callBack=call;
        ctx=context;
        dataSet=data;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so no image or listener from
        // another position can carry over.
        View view = LayoutInflater.from(ctx).inflate(R.layout.list_choose_member_item_1, null);

        final MobiPatientCategory info = dataSet.get(position);
        ImageView itemCbx = (ImageView) view.findViewById(R.id.item_cbx);
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        RelativeLayout choose = (RelativeLayout) view.findViewById(R.id.viewChoose);

        // The icon only shows isChecked(); tapping it does not flip the flag here, so the callback
        // owner must do that and redraw.
        if (info.isChecked()){
            itemCbx.setImageResource(R.drawable.visit_patient_selected);
        }else {
            itemCbx.setImageResource(R.drawable.visit_test_unselected);
        }

        // Joining with an empty string turns the count into text; passing an int to setText would
        // be read as a string resource id instead.
        tvNumber.setText(""+info.getCount());
        tvTitle.setText(info.getName());
        itemCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onCheckChanged(position);
            }
        });
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.choose(position);
            }
        });
        return view;
    }

    /**
     * Both methods receive the row position, which is an index into the adapter's list.
     */
    public  interface CallBack{
        public  void  onCheckChanged(int position);
        public  void  choose(int position);
    }
}
