/*
 * Binds RegisterThreeActivity's name, sex group, birth date, title and degree views to fields. It
 * hooks the date view and the next button to the activity's click methods through debouncing
 * listeners. Unbind nulls every field bound here, so the activity drops its view references.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class RegisterThreeActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.RegisterThreeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.rgSex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rgSex, "field 'rgSex'");
    // txtTime is both a field and a click target: it is cast into the field, then the date-picker
    // handler is attached to the same view.
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime' and method 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.txtTime();
      }
    });
    view = finder.findRequiredView(source, R.id.txtPoss, "field 'txtPoss'");
    target.txtPoss = finder.castView(view, R.id.txtPoss, "field 'txtPoss'");
    view = finder.findRequiredView(source, R.id.txtDgree, "field 'txtDgree'");
    target.txtDgree = finder.castView(view, R.id.txtDgree, "field 'txtDgree'");
    // txtNext has no field; it is looked up only so a click on it runs onClick.
    view = finder.findRequiredView(source, R.id.txtNext, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtName = null;
    target.rgSex = null;
    target.txtTime = null;
    target.txtPoss = null;
    target.txtDgree = null;
  }
}
