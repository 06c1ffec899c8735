/*
 * Draws each second-level evaluation category as a cell from list_second_category_item. The cell
 * shows the category's logo, loaded from its URL with loadImage, next to its name.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.Category;

import java.util.List;

/**
 * 测评二级分类：图标和名称
 */
public class SecondCategoryAdapter extends BaseListAdapter<Category> {

    public SecondCategoryAdapter(List<Category> dataSet, Context context) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call. convertView is ignored, so no cell is reused and
        // no image from an earlier item can be left behind.
        View view = inflate(R.layout.list_second_category_item, parent);
        Category item = getItem(position);
        loadImage(item.getLogo(), (ImageView) view.findViewById(R.id.imgLogo));
        ((TextView) view.findViewById(R.id.txtName)).setText(item.getName());
        return view;
    }
}
