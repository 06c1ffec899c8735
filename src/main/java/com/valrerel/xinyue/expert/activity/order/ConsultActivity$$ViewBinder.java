/*
 * Connects ConsultActivity's annotated fields to the views in its layout and wires the commit
 * button to btn_commit. bind looks up each view by id in the source, casts it to the field's type
 * and stores it on the target. unbind later clears those same six fields.
 */
package com.valrerel.xinyue.expert.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.expert.R;

public class ConsultActivity$$ViewBinder<T extends ConsultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id used here must exist in the content view.
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.viewSend, "field 'viewSend'");
    target.viewSend = finder.castView(view, R.id.viewSend, "field 'viewSend'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'btn_commit'");
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // does not call btn_commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btn_commit();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the commit button view.
   */
  @Override public void unbind(T target) {
    target.imgLogo = null;
    target.txtName = null;
    target.listView = null;
    target.txtContent = null;
    target.title = null;
    target.viewSend = null;
  }
}
