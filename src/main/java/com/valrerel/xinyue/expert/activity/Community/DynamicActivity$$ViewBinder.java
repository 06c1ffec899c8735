/*
 * Connects DynamicActivity to its layout. bind finds each required view by id and casts it into
 * editText, titleView and the two NoScrollGridView fields. It then sets a debounced listener on
 * the publish view that calls sendDynamic. unbind nulls the four field references but leaves the
 * listener attached.
 */
package com.valrerel.xinyue.expert.activity.Community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;

public class DynamicActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.Community.DynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    // gridView and grid_view are separate views; the activity puts categories in the first and
    // pictures in the second.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.grid_view, "field 'grid_view'");
    target.grid_view = finder.castView(view, R.id.grid_view, "field 'grid_view'");
    view = finder.findRequiredView(source, R.id.publish, "method 'sendDynamic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.sendDynamic();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.editText = null;
    target.titleView = null;
    target.gridView = null;
    target.grid_view = null;
  }
}
