/*
 * Looks up the four views MyTestActivity needs in its layout by id, casts each to its field's type
 * and stores it on the activity. unbind later nulls the same four fields. Every lookup is
 * required, so a layout missing one of these ids fails binding, and the quoted field name appears
 * in the message.
 */
package com.valrerel.xinyue.expert.activity.patient;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;

public class MyTestActivity$$ViewBinder<T extends MyTestActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
        target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    /**
     * Clears only the activity's references; the views themselves are left untouched.
     */
    @Override public void unbind(T target) {
        target.listView = null;
        target.materialRefreshLayout = null;
        target.emptyLayout = null;
        target.title = null;
    }
}
