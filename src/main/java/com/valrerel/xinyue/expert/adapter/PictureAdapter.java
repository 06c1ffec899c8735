package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.expert.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The local pictures picked for a post, then an "add" tile that asks for pictures through addPic.
 */
public class PictureAdapter extends BaseListAdapter<String> {
    private CartCallback cartCallback;
    private int width;

    public interface CartCallback {
        void addPic();
    }

    public PictureAdapter(Context context, ArrayList<String> data, CartCallback cartCallback) {
        super(context, new ArrayList<>(data));
        this.cartCallback = cartCallback;
        width = PixUtils.dip2px(context, 80);
    }

    /**
     * Shows the picker's result. The picker starts from the current pictures (default_list) and
     * returns the whole selection, so it replaces them.
     */
    public void add(ArrayList<String> data) {
        dataSet.clear();
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSet.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        if (position == dataSet.size()) {
            imageView.setImageResource(R.drawable.ic_add);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartCallback.addPic();
                }
            });
        } else {
            Picasso.with(mContext).load(new File(dataSet.get(position))).placeholder(R.drawable.default_picture)
                    .resize(width, width).centerCrop().into(imageView);
        }
        return imageView;
    }
}
