/*
 * Connects RechargeActivity to its layout. bind looks up the title and coin-balance views by id
 * and stores them in the activity's fields. It then gives the recharge button a debounced click
 * listener that calls btn_coin. unbind clears the two view fields.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class RechargeActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.person.RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txtCoin, "field 'txtCoin'");
    target.txtCoin = finder.castView(view, R.id.txtCoin, "field 'txtCoin'");
    // The button has no matching field, so its view is used only to attach the click handler.
    view = finder.findRequiredView(source, R.id.btn_coin, "method 'btn_coin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.btn_coin();
      }
    });
  }

  /**
   * Only the fields are reset; the click listener attached in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.txtCoin = null;
  }
}
