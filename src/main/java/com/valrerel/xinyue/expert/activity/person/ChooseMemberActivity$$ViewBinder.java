/*
 * Connects a ChooseMemberActivity to its layout. bind looks up each view by id, casts it to its
 * field's type and stores it, and gives the right view a debouncing click listener that calls
 * sure(). unbind sets the same seven fields back to null. Every lookup goes through
 * findRequiredView, so the source must contain each id.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cjj.MaterialRefreshLayout;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;

public class ChooseMemberActivity$$ViewBinder<T extends ChooseMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'sure'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // The listener goes on the same view just stored in right, and the debouncing base ignores a
    // tap that comes right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.sure();
      }
    });
    view = finder.findRequiredView(source, R.id.imgRignt, "field 'imgRignt'");
    target.imgRignt = finder.castView(view, R.id.imgRignt, "field 'imgRignt'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * Only the bound fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.imgRignt = null;
    target.listView = null;
    target.refresh = null;
    target.emptyLayout = null;
  }
}
