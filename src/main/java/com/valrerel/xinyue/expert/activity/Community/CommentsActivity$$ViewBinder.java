/*
 * Connects CommentsActivity to its layout: bind finds the input view by id, casts it into
 * editText, and attaches a debounced click listener to the release view that calls release; unbind
 * clears the field again.
 */
package com.valrerel.xinyue.expert.activity.Community;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class CommentsActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.Community.CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etInput, "field 'editText'");
    target.editText = finder.castView(view, R.id.etInput, "field 'editText'");
    view = finder.findRequiredView(source, R.id.release, "method 'release'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.release();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field reference is cleared; the click listener stays on the view.
    target.editText = null;
  }
}
