/*
 * Copies fourteen view references from an order row layout into an OrderAdapter.ViewHolder, and
 * clears them again. ButterKnife.bind(this, view) in the holder's constructor reaches bind and
 * passes the row view as source. bind finds each field's view by its R.id and casts it to the
 * field's declared widget type. unbind sets the same fields to null, so the two methods must name
 * the same fields.
 */
package com.valrerel.xinyue.expert.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.xinyue.expert.R;

/**
 * T is bounded to the holder type, so each assignment below compiles against that field's declared
 * widget class.
 */
public class OrderAdapter$ViewHolder$$ViewBinder<T extends com.valrerel.xinyue.expert.adapter.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is absent from source.
   * castView fails the same way when the found view is not the cast type. A row layout lacking any
   * of these ids therefore stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgType, "field 'imgType'");
    target.imgType = (ImageView) finder.castView(view, R.id.imgType, "field 'imgType'");
    view = finder.findRequiredView(source, R.id.txtType, "field 'txtType'");
    target.txtType = (TextView) finder.castView(view, R.id.txtType, "field 'txtType'");
    view = finder.findRequiredView(source, R.id.txtState, "field 'txtState'");
    target.txtState = (TextView) finder.castView(view, R.id.txtState, "field 'txtState'");
    view = finder.findRequiredView(source, R.id.txtExpert, "field 'txtExpert'");
    target.txtExpert = (TextView) finder.castView(view, R.id.txtExpert, "field 'txtExpert'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = (TextView) finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtTimeLabel, "field 'txtTimeLabel'");
    target.txtTimeLabel = (TextView) finder.castView(view, R.id.txtTimeLabel, "field 'txtTimeLabel'");
    view = finder.findRequiredView(source, R.id.txtAddress, "field 'txtAddress'");
    target.txtAddress = (TextView) finder.castView(view, R.id.txtAddress, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.txtAddressLabel, "field 'txtAddressLabel'");
    target.txtAddressLabel = (TextView) finder.castView(view, R.id.txtAddressLabel, "field 'txtAddressLabel'");
    view = finder.findRequiredView(source, R.id.txtCharge, "field 'txtCharge'");
    target.txtCharge = (TextView) finder.castView(view, R.id.txtCharge, "field 'txtCharge'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = (Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.viewButton, "field 'viewButton'");
    target.viewButton = (RelativeLayout) finder.castView(view, R.id.viewButton, "field 'viewButton'");
    view = finder.findRequiredView(source, R.id.viewOrder, "field 'viewOrder'");
    target.viewOrder = (LinearLayout) finder.castView(view, R.id.viewOrder, "field 'viewOrder'");
    view = finder.findRequiredView(source, R.id.btn_success, "field 'btn_success'");
    target.btn_success = (Button) finder.castView(view, R.id.btn_success, "field 'btn_success'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  /**
   * Drops every reference bind set. The holder's fields must not be used again until bind runs
   * once more.
   */
  @Override public void unbind(T target) {
    target.imgType = null;
    target.txtType = null;
    target.txtState = null;
    target.txtExpert = null;
    target.txtTime = null;
    target.txtTimeLabel = null;
    target.txtAddress = null;
    target.txtAddressLabel = null;
    target.txtCharge = null;
    target.btn_ok = null;
    target.viewButton = null;
    target.viewOrder = null;
    target.btn_success = null;
    target.btn_cancel = null;
  }
}
