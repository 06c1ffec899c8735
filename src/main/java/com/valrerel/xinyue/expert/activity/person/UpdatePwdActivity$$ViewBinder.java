/*
 * Binds UpdatePwdActivity's title and three password inputs to the layout and sends taps on the
 * reset button to its onClick. Every lookup is required, so a layout missing any of these ids
 * fails at bind time, with the quoted field name in the message. unbind clears the four fields.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.p_r_old_passwd, "field 'pROldPasswd'");
    target.pROldPasswd = finder.castView(view, R.id.p_r_old_passwd, "field 'pROldPasswd'");
    view = finder.findRequiredView(source, R.id.p_r_new_passwd, "field 'pRNewPasswd'");
    target.pRNewPasswd = finder.castView(view, R.id.p_r_new_passwd, "field 'pRNewPasswd'");
    view = finder.findRequiredView(source, R.id.p_r_again, "field 'pRAgain'");
    target.pRAgain = finder.castView(view, R.id.p_r_again, "field 'pRAgain'");
    // The reset button has no field in the activity, so it is looked up only to attach the
    // listener, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.p_r_reset, "method 'onClick'");
    // Debouncing stops a double tap from sending two password changes.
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
    target.pROldPasswd = null;
    target.pRNewPasswd = null;
    target.pRAgain = null;
  }
}
