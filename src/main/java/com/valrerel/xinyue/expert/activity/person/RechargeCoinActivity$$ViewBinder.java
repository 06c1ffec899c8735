/*
 * Connects RechargeCoinActivity to its layout. bind finds each required view by id, casts it into
 * the matching field, and attaches debounced click listeners. The amount picker calls
 * txtSelectMoney, the two payment checkboxes call pay_alipay and pay_weixin, and the pay button
 * calls btn_pay. The activity's click methods use these fields, so bind must finish before any
 * click is handled. unbind sets every bound field back to null.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class RechargeCoinActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.person.RechargeCoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both stored as a field and given a click listener. The description string names
    // both uses in case the lookup fails.
    view = finder.findRequiredView(source, R.id.txtSelectMoney, "field 'txtSelectMoney' and method 'txtSelectMoney'");
    target.txtSelectMoney = finder.castView(view, R.id.txtSelectMoney, "field 'txtSelectMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.txtSelectMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.txtMoney, "field 'txtMoney'");
    target.txtMoney = finder.castView(view, R.id.txtMoney, "field 'txtMoney'");
    // Each checkbox's click calls a method that sets the payment type and unchecks the other box.
    view = finder.findRequiredView(source, R.id.pay_alipay, "field 'pay_alipay' and method 'pay_alipay'");
    target.pay_alipay = finder.castView(view, R.id.pay_alipay, "field 'pay_alipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.pay_alipay();
      }
    });
    view = finder.findRequiredView(source, R.id.pay_weixin, "field 'pay_weixin' and method 'pay_weixin'");
    target.pay_weixin = finder.castView(view, R.id.pay_weixin, "field 'pay_weixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.pay_weixin();
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The pay button is not kept as a field; only its click handler is attached.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'btn_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.btn_pay();
      }
    });
  }

  /**
   * Five fields are cleared; the pay button has no field to reset, and the listeners stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.txtSelectMoney = null;
    target.txtMoney = null;
    target.pay_alipay = null;
    target.pay_weixin = null;
    target.title = null;
  }
}
