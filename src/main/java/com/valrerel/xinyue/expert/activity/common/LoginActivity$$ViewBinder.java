/*
 * Binds LoginActivity's views for ButterKnife. bind stores the mobile and password inputs in the
 * target's fields and hooks debounced clicks on the register, forget and login views to regsiter,
 * txtForget and login. unbind nulls only the two stored fields, since the three clickable views
 * are never kept.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class LoginActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtMobile, "field 'txtMobile'");
    target.txtMobile = finder.castView(view, R.id.txtMobile, "field 'txtMobile'");
    view = finder.findRequiredView(source, R.id.txtPwd, "field 'txtPwd'");
    target.txtPwd = finder.castView(view, R.id.txtPwd, "field 'txtPwd'");
    // The call below uses the method name regsiter exactly as LoginActivity spells it, so renaming
    // one side without the other breaks compilation.
    view = finder.findRequiredView(source, R.id.txtRegister, "method 'regsiter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.regsiter();
      }
    });
    view = finder.findRequiredView(source, R.id.txtForget, "method 'txtForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.txtForget();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.login();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtMobile = null;
    target.txtPwd = null;
  }
}
