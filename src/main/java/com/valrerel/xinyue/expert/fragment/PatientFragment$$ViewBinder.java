/*
 * Binds a PatientFragment's layout views to its fields and click handlers, and clears those fields
 * on unbind. Each view is looked up with findRequiredView, which throws when the id is absent from
 * the layout, so the layout must contain every id used here. The title view serves as both a field
 * and a click target. The right view only receives a click handler.
 */
package com.valrerel.xinyue.expert.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class PatientFragment$$ViewBinder<T extends PatientFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The debouncing listener collapses rapid repeated taps into one call to the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.title();
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'refresh_view'");
    target.refresh_view = finder.castView(view, R.id.refresh_view, "field 'refresh_view'");
    // The view is not stored in a field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.right, "method 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay on the views themselves.
    target.title = null;
    target.listView = null;
    target.emptyLayout = null;
    target.refresh_view = null;
  }
}
