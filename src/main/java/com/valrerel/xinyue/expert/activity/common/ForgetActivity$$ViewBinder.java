/*
 * Wires ForgetActivity's views for ButterKnife. bind looks up the mobile input, the code input and
 * the send-code label in source and stores them in the target's fields. It attaches debounced
 * click listeners that call the target's txtSendCode and next methods. unbind clears the three
 * stored fields so the activity no longer holds those views.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class ForgetActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.ForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtCode, "field 'txtCode'");
    target.txtCode = finder.castView(view, R.id.txtCode, "field 'txtCode'");
    view = finder.findRequiredView(source, R.id.txtSendCode, "field 'txtSendCode' and method 'txtSendCode'");
    target.txtSendCode = finder.castView(view, R.id.txtSendCode, "field 'txtSendCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.txtSendCode();
      }
    });
    // The next button only gets a listener and is never stored in a field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.next();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtMobile = null;
    target.txtCode = null;
    target.txtSendCode = null;
  }
}
