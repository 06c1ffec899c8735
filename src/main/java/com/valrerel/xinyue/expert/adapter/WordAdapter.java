/*
 * Shows a text consultation as a list of rows, one per message, through the shared row helper. The
 * speaker label is chosen from the message type, followed by the content and the time, and the
 * row's logo image is hidden.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiContextRecordDetailResult;

import java.util.List;

/**
 * 文字咨询的对话：谁说的（type 1 是患者）、内容、时间
 */
public class WordAdapter extends BaseListAdapter<MobiContextRecordDetailResult> {

    public WordAdapter(Context context, List<MobiContextRecordDetailResult> dataSet) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MobiContextRecordDetailResult item = getItem(position);
        // Only type 1 is labelled as the patient. Any other value, such as 0 or 2, is labelled as
        // the expert's own reply.
        View view = row(parent, item.getType() == 1 ? "患者" : "我的回复", item.getContent(), item.getTime());
        view.findViewById(R.id.imgLogo).setVisibility(View.GONE);
        return view;
    }
}
