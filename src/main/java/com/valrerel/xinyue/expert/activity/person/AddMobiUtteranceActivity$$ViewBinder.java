/*
 * Connects AddMobiUtteranceActivity to its layout. Each required view is found by resource id in
 * source and cast into the matching field of the target. The right and imgLogo views also get
 * click listeners that call the target's onClick and imgLogo. unbind nulls the same five fields,
 * so the activity no longer keeps references to the views.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class AddMobiUtteranceActivity$$ViewBinder<T extends AddMobiUtteranceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // right triggers only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo' and method 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.imgLogo();
      }
    });
    view = finder.findRequiredView(source, R.id.txtTitle, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txtTitle, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
  }

  /**
   * Clears only the fields that bind assigned; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.right = null;
    target.imgLogo = null;
    target.txtTitle = null;
    target.txtContent = null;
  }
}
