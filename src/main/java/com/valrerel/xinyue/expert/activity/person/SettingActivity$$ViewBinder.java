/*
 * Connects SettingActivity to its layout. bind stores the title and version text views in the
 * activity's fields. It then attaches debounced click listeners to five rows, which call aboutUs,
 * feedBack, score, checkVersion and logout. The activity sets both stored views' text right after
 * binding, so bind must run before that. unbind sets the two view fields to null.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class SettingActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.person.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.a_f_edition, "field 'a_f_edition'");
    target.a_f_edition = finder.castView(view, R.id.a_f_edition, "field 'a_f_edition'");
    // The five clickable rows have no fields; their views are used only to attach handlers. Any
    // missing id stops bind.
    view = finder.findRequiredView(source, R.id.a_f_aboutus, "method 'aboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.aboutUs();
      }
    });
    view = finder.findRequiredView(source, R.id.view_feedback, "method 'feedBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.feedBack();
      }
    });
    // The row id and method name differ here: the a_f_linkus row opens the app-store rating flow
    // in score.
    view = finder.findRequiredView(source, R.id.a_f_linkus, "method 'score'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.score();
      }
    });
    view = finder.findRequiredView(source, R.id.check_update, "method 'checkVersion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.checkVersion();
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.logout();
      }
    });
  }

  /**
   * Only the two stored views are cleared; the row listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.a_f_edition = null;
  }
}
