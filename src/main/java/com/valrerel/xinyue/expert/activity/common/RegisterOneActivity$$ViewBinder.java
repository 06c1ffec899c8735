/*
 * Wires RegisterOneActivity's view fields and click handlers to views found by id in a source, and
 * clears those fields again on unbind. Each required lookup goes through the finder, which is
 * given a description to report if the view is missing. Clicks are forwarded through debouncing
 * listeners to the activity's own methods.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.expert.R;

public class RegisterOneActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.RegisterOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtCode, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txtCode, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.txtSendCode, "field 'txtSendCode' and method 'txtSendCode'");
    target.txtSendCode = finder.castView(view, R.id.txtSendCode, "field 'txtSendCode'");
    // The same view is both a field and a click target, so the listener is attached to the view
    // just found before the variable is reused.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtSendCode();
      }
    });
    // The next button is bound only for its click and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtMobile = null;
    target.txtCode = null;
    target.txtSendCode = null;
  }
}
