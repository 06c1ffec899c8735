/*
 * Connects BackgroundActivity to its layout by resource id, filling title, txtBackground and right
 * from source. Clicks on right are debounced and forwarded to the target's onClick. unbind nulls
 * those three fields.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class BackgroundActivity$$ViewBinder<T extends BackgroundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtBackground, "field 'txtBackground'");
    target.txtBackground = finder.castView(view, R.id.txtBackground, "field 'txtBackground'");
    // Only right gets a listener; title and txtBackground are bound as plain fields.
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every field set in bind, so the activity no longer references its views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.txtBackground = null;
    target.right = null;
  }
}
