/*
 * Connects IntroductionActivity's title, text box and right-hand button to its fields using the
 * ButterKnife ViewBinder contract, and routes taps on that button to onClick; bind fills the
 * fields from the layout and unbind nulls them again.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class IntroductionActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.person.IntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtBackground, "field 'txtBackground'");
    target.txtBackground = finder.castView(view, R.id.txtBackground, "field 'txtBackground'");
    // The description names both the field and the handler, so if the layout lacks this id, the
    // error message covers both uses.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // A debounced wrapper filters rapid repeat taps before onClick runs, which limits duplicate
    // submit requests from a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.txtBackground = null;
    target.right = null;
  }
}
