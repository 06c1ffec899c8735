/*
 * Binds UtteranceActivity's header, list, pull-to-refresh container and empty-state view, and
 * wires the header's right view to onClick. All five lookups are required, so a missing id fails
 * during bind rather than later as a null field. unbind clears every field it set, so the views
 * are not held after the activity is done.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;

public class UtteranceActivity$$ViewBinder<T extends UtteranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The right view is both a field, because the activity sets its text and visibility, and the
    // click target that opens the add screen.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // Debouncing keeps a fast double tap from opening the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.right = null;
    target.listView = null;
    target.materialRefreshLayout = null;
    target.emptyLayout = null;
  }
}
