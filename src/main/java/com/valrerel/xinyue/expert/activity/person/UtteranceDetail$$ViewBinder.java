/*
 * Binds UtteranceDetail's title, time, content and image views to the activity's fields, with no
 * click handling. Every lookup is required, so the layout must contain all four ids or bind fails
 * and names the field. unbind sets the same four fields back to null.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.xinyue.expert.R;

public class UtteranceDetail$$ViewBinder<T extends UtteranceDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    // The view is cast to the field's ImageView type, so a different view type under this id fails
    // at bind time.
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.txtTime = null;
    target.txtContent = null;
    target.imgLogo = null;
  }
}
