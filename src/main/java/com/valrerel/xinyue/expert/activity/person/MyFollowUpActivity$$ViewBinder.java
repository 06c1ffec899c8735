/*
 * Connects MyFollowUpActivity's list, title, empty-state layout, pull-to-refresh container and
 * right-hand title button to its fields, and routes taps on that button to its right() method;
 * unbind nulls every bound field.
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

public class MyFollowUpActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.person.MyFollowUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, and castView
    // fails if the view is not the field's type.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // A debounced wrapper filters a rapid burst of taps before right() is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.right();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.title = null;
    target.emptyLayout = null;
    target.materialRefreshLayout = null;
    target.right = null;
  }
}
