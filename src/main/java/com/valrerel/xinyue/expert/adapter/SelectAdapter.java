/*
 * Base for the single-choice text lists. A subclass supplies only getName for its item type.
 * getView inflates a TextView cell and colours it text_select when its index equals the stored
 * position, and text_normal otherwise.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;

import java.util.List;

/**
 * Text cells of which the one at setPosition (0 at first) shows in the selected colour.
 */
public abstract class SelectAdapter<T> extends BaseListAdapter<T> {
    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until
     * setPosition is called.
     */
    private int position;

    public SelectAdapter(Context context, List<T> dataSet) {
        super(context, dataSet);
    }

    /**
     * This only stores the index. Cells already on screen keep their colour until the list redraws
     * them, for example after notifyDataSetChanged.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    protected abstract String getName(T item);

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        TextView view = (TextView) inflate(R.layout.list_select_item, parent);
        view.setText(getName(getItem(i)));
        // For example, after setPosition(2) cell 2 gets text_select and every other cell gets
        // text_normal. A position such as -1 or one past the end leaves every cell normal.
        view.setTextColor(mContext.getResources().getColor(i == position ? R.color.text_select : R.color.text_normal));
        return view;
    }
}
