/*
 * Turns each follow-up visit into one list row through the shared row helper: the joined member
 * names go in the first line, the visit content in the second and the time in the third, and the
 * row's logo image is hidden.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valrerel.common.utils.StringUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiFollowVisitResult;

import java.util.ArrayList;

/**
 * 我的随访：随访对象、内容、时间
 */
public class MyFollowUpAdapter extends BaseListAdapter<MobiFollowVisitResult> {

    public MyFollowUpAdapter(ArrayList<MobiFollowVisitResult> dataSet, Context context) {
        super(context, dataSet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MobiFollowVisitResult item = getItem(position);
        // listToString joins the member names into one string, so a visit sent to several members
        // still shows on a single row. convertView is not passed on to row.
        View view = row(parent, StringUtils.listToString(item.getMemberNames()), item.getContent(), item.getTime());
        view.findViewById(R.id.imgLogo).setVisibility(View.GONE);
        return view;
    }
}
