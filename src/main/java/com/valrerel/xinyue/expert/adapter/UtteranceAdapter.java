/*
 * Builds one row per article through the shared row helper, with the title and time and no second
 * line. The article's image URL is loaded into the row's logo view, which on the other lists holds
 * an avatar.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiUtteranceResult;

import java.util.List;

/**
 * 我的文章：封面、标题、时间（行布局同患者列表）
 */
public class UtteranceAdapter extends BaseListAdapter<MobiUtteranceResult> {

    public UtteranceAdapter(List<MobiUtteranceResult> dataSet, Context context) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MobiUtteranceResult item = getItem(position);
        // The second text is null because an article row shows no summary here.
        View view = row(parent, item.getTitle(), null, item.getTime());
        // The image goes into the view the row layout names imgLogo; no separate cover view is
        // used.
        loadImage(item.getImage(), (ImageView) view.findViewById(R.id.imgLogo));
        return view;
    }
}
