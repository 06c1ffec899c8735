/*
 * Looks up three views by id in the given source and stores them, cast, into the fragment's
 * refresh layout, list and empty layout fields; unbind sets the same fields back to null. The
 * fragment's ButterKnife.bind call on its inflated root reaches this binder, so the fields hold
 * views only after onCreateView has run.
 */
package com.valrerel.xinyue.expert.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;

// Generated code from Butter Knife. Do not modify!
public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so a layout
    // without one of these ids stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the fragment's hold on the views.
    target.materialRefreshLayout = null;
    target.listView = null;
    target.emptyLayout = null;
  }
}
