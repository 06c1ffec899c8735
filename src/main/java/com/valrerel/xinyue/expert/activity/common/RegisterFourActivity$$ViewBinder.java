/*
 * Connects the credential screen's views to a RegisterFourActivity. The qualification-code field
 * and the two image rows are looked up by id and stored, previous is wired to close the screen,
 * and txtNext forwards the clicked view to onClick. unbind clears the three stored fields.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class RegisterFourActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.RegisterFourActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtQualificationCode, "field 'txtQualificationCode'");
    target.txtQualificationCode = finder.castView(view, R.id.txtQualificationCode, "field 'txtQualificationCode'");
    // The field names differ from the resource ids: image_layout backs linearLayout and
    // image_layout1 backs linearLayout1.
    view = finder.findRequiredView(source, R.id.image_layout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.image_layout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.image_layout1, "field 'linearLayout1'");
    target.linearLayout1 = finder.castView(view, R.id.image_layout1, "field 'linearLayout1'");
    view = finder.findRequiredView(source, R.id.previous, "method 'previous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = finder.findRequiredView(source, R.id.txtNext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because this handler takes a View argument.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtQualificationCode = null;
    target.linearLayout = null;
    target.linearLayout1 = null;
  }
}
