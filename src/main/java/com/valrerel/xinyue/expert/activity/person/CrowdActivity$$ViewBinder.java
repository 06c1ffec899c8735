/*
 * Connects a CrowdActivity to its layout. bind finds the title, txtBackground and right views by
 * id, casts and stores each, and makes a debounced tap on right call onClick(). unbind sets those
 * three fields to null. The layout must contain all three ids.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class CrowdActivity$$ViewBinder<T extends CrowdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtBackground, "field 'txtBackground'");
    target.txtBackground = finder.castView(view, R.id.txtBackground, "field 'txtBackground'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // The listener goes on the same view just stored in right, so the confirm tap and the field
    // refer to one view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.txtBackground = null;
    target.right = null;
  }
}
