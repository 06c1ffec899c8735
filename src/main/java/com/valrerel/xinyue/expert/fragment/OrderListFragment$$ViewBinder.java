/*
 * Finds the list, empty-state and refresh views that OrderListFragment needs inside the given
 * source and assigns them to its fields. unbind sets those three fields back to null, so the
 * fragment keeps no view references once it is unbound.
 */
package com.valrerel.xinyue.expert.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails and reports the quoted field description if the id is absent, so
        // a layout that lacks any of these three ids breaks when binding happens rather than on
        // later use.
        view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = (EmptyLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
        target.materialRefreshLayout = (MaterialRefreshLayout) finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
        target.emptyLayout = null;
        target.materialRefreshLayout = null;
    }
}
