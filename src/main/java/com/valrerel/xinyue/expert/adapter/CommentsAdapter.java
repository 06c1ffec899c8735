/*
 * Builds a new plain TextView for each comment, ignoring convertView, from the member name, an
 * optional reply name and the content.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrerel.xinyue.expert.model.DynamicCommentResult;

import java.util.List;

/**
 * 动态的评论：“名字回复名字：内容”
 */
public class CommentsAdapter extends BaseListAdapter<DynamicCommentResult> {

    public CommentsAdapter(Context context, List<DynamicCommentResult> dataSet) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicCommentResult item = getItem(position);
        String name = item.getMemberName();
        // Member "A", reply "B" and content "hi" give "A回复B：hi"; an empty reply name leaves
        // "A：hi".
        if (!TextUtils.isEmpty(item.getReplyName())) {
            name += "回复" + item.getReplyName();
        }
        TextView view = new TextView(mContext);
        view.setText(name + "：" + item.getContent());
        return view;
    }
}
