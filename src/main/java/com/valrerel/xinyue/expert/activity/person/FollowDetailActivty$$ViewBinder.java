/*
 * Connects a FollowDetailActivty to its layout. bind stores the title, txtName and txtContent
 * views in their fields and attaches a debounced click listener to txtTest that calls onClick().
 * txtTest is used only for the click and kept in no field, so unbind clears just the other three.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class FollowDetailActivty$$ViewBinder<T extends FollowDetailActivty> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    // The lookup is required like the others, so the layout must contain txtTest even though no
    // field holds it.
    view = finder.findRequiredView(source, R.id.txtTest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.txtName = null;
    target.txtContent = null;
  }
}
