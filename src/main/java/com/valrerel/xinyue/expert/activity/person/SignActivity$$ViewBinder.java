/*
 * Connects SignActivity's annotated fields to the inflated layout and routes taps on the
 * right-hand header view to its onClick. bind must run after the content view is set, because each
 * lookup needs the view to exist. unbind clears the same three references afterwards.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.expert.R;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtSign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txtSign, "field 'txtSign'");
    // The same view becomes both the field and the click source, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one press sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.txtSign = null;
    target.right = null;
  }
}
