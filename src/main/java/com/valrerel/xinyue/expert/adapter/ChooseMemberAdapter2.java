/*
 * Lists patients with a checkbox, an avatar and a name so that some of them can be chosen. Each
 * row is inflated afresh from a PatientResult, and its checkbox is set from isChecked(). The
 * avatar is loaded with Picasso at a fixed square size, or replaced by a default picture when
 * there is no logo. Checkbox changes go to the CallBack with the row position and the new state;
 * storing that state back into the list is left to the callback.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.PatientResult;

import java.util.ArrayList;

/**
 * 选择病患Adapter
 */
public class ChooseMemberAdapter2 extends BaseAdapter {

    Context ctx;
    ArrayList<PatientResult> dataSet;
    private CallBack callBack;
    int mItemSize;

    public ChooseMemberAdapter2(Context context,ArrayList<PatientResult> data,CallBack call){
        this.callBack=call;
        ctx=context;
        dataSet=data;
        // Side of the square avatar, taken from the pixel value PixUtils.dip2px gives for 60;
        // every loaded image is resized to it.
        mItemSize = PixUtils.dip2px(context, 60);
    }
    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public PatientResult getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.list_choose_member_item_2, null);

        final PatientResult info = getItem(position);

        CheckBox itemCbx = (CheckBox) view.findViewById(R.id.item_cbx);
        ImageView imgHead = (ImageView) view.findViewById(R.id.img_head);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_name);

        // The box is set before its listener is attached, so restoring the saved state here does
        // not report a change back to the CallBack.
        if (info.isChecked()){
            itemCbx.setChecked(true);
        }else {
            itemCbx.setChecked(false);
        }

        // TextUtils.isEmpty also catches null, so a missing logo skips the network load and shows
        // default_picture; expert_default appears only while a real load is pending.
        if (!TextUtils.isEmpty(info.getLogo()))
            Picasso.with(ctx)
                    .load(info.getLogo())
                    .placeholder(R.drawable.expert_default)
                    .resize(mItemSize, mItemSize).centerInside()
                    .into(imgHead);
        else
            imgHead.setImageResource(R.drawable.default_picture);

        tvTitle.setText(info.getName());
        // position is final and captured here, so each listener reports the index of the row it
        // was built for.
        itemCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callBack.onCheckChanged(position,isChecked);
            }
        });

        return view;
    }

    public  interface CallBack{
        public  void  onCheckChanged(int position,boolean isChecked);
    }
}
