/*
 * Connects ChooseMember2Activity to its layout by resource id. It fills seven fields: back, title,
 * right, imgRignt, listView, refresh and emptyLayout. Only right gets a debounced click listener,
 * which calls the target's sure method. unbind nulls all seven fields.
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

public class ChooseMember2Activity$$ViewBinder<T extends ChooseMember2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Back navigation is not wired here; the activity sets its own listener on back in onCreate.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'sure'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sure();
      }
    });
    view = finder.findRequiredView(source, R.id.imgRignt, "field 'imgRignt'");
    target.imgRignt = finder.castView(view, R.id.imgRignt, "field 'imgRignt'");
    // The list_view id is bound into the field named listView, so the id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
  }

  /**
   * Clears every field bound above, in the same order.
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
