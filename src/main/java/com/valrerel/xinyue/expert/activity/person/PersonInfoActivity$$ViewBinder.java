/*
 * Binds PersonInfoActivity's title and avatar fields and attaches click handlers to six views. The
 * avatar and the password row both call onClick(View), which tells them apart by id. The sign,
 * introduction, background and crowd rows each call their own method. unbind clears only the two
 * fields, because the other views are never stored.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.expert.R;

public class PersonInfoActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.person.PersonInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The avatar is both a field and a click source, so one lookup serves both and the description
    // names both.
    view = finder.findRequiredView(source, R.id.imgPerson, "field 'imgPerson' and method 'onClick'");
    target.imgPerson = finder.castView(view, R.id.imgPerson, "field 'imgPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The clicked view is passed on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    // Shares onClick(View) with the avatar; the id of p0 chooses the password branch.
    view = finder.findRequiredView(source, R.id.viewUpdatePwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // These rows have no field; the local view variable is reused only to attach a listener.
    view = finder.findRequiredView(source, R.id.viewSign, "method 'viewSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.viewSign();
      }
    });
    view = finder.findRequiredView(source, R.id.viewIntroduction, "method 'viewIntroduction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.viewIntroduction();
      }
    });
    view = finder.findRequiredView(source, R.id.viewBackground, "method 'viewBackground'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.viewBackground();
      }
    });
    view = finder.findRequiredView(source, R.id.viewCrowd, "method 'viewCrowd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.viewCrowd();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.imgPerson = null;
  }
}
