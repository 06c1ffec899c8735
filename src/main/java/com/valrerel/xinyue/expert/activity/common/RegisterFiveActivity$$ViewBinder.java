/*
 * Wires the introduction screen's views to a RegisterFiveActivity: bind looks up each required
 * view by resource id, casts it into the matching field and attaches click listeners that forward
 * to the activity's handlers. unbind clears the view fields.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class RegisterFiveActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.RegisterFiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo' and method 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    // The debouncing listener drops rapid repeat taps, so one tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.txtSign, "field 'txtSign'");
    target.txtSign = finder.castView(view, R.id.txtSign, "field 'txtSign'");
    view = finder.findRequiredView(source, R.id.txtIntroduction, "field 'txtIntroduction'");
    target.txtIntroduction = finder.castView(view, R.id.txtIntroduction, "field 'txtIntroduction'");
    view = finder.findRequiredView(source, R.id.txtBackground, "field 'txtBackground'");
    target.txtBackground = finder.castView(view, R.id.txtBackground, "field 'txtBackground'");
    // previous and txtRegister only need click handlers, so these views are looked up but not kept
    // in fields.
    view = finder.findRequiredView(source, R.id.previous, "method 'previous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previous();
      }
    });
    view = finder.findRequiredView(source, R.id.txtRegister, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls only the four stored fields; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.imgLogo = null;
    target.txtSign = null;
    target.txtIntroduction = null;
    target.txtBackground = null;
  }
}
