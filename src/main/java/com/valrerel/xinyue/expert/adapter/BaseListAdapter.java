package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrerel.xinyue.expert.R;

import java.util.List;

/**
 * Base of the list adapters: keeps the caller's list by reference (the caller changes it, then
 * calls notifyDataSetChanged) and inflates a fresh row per getView, as the other adapters do.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> dataSet;

    public BaseListAdapter(Context context, List<T> dataSet) {
        mContext = context;
        this.dataSet = dataSet;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public T getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    /**
     * A list_patient_item row (image, name, type, time); a null text hides its view.
     */
    protected View row(ViewGroup parent, String name, String type, String time) {
        View view = inflate(R.layout.list_patient_item, parent);
        setText(view, R.id.txtName, name);
        setText(view, R.id.txtType, type);
        setText(view, R.id.txtTime, time);
        return view;
    }

    private static void setText(View row, int id, String text) {
        TextView view = (TextView) row.findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Picasso rejects an empty path, so a missing image shows the default picture.
     */
    protected void loadImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.default_picture);
        } else {
            Picasso.with(mContext).load(url).placeholder(R.drawable.default_picture).fit().centerCrop().into(imageView);
        }
    }
}
