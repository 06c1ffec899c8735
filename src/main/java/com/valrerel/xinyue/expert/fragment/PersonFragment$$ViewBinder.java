/*
 * Binds a PersonFragment's layout views to its six fields and nine click handlers, and clears the
 * fields on unbind. findRequiredView throws when an id is missing from the layout, so the layout
 * must contain all fourteen ids looked up here. The logo view is the only one that is both a field
 * and a click target. Eight further views only receive click handlers and are never kept.
 */
package com.valrerel.xinyue.expert.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class PersonFragment$$ViewBinder<T extends PersonFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The logo view is stored as a field and also forwards taps to the fragment's txtLogo method.
    view = finder.findRequiredView(source, R.id.txtLogo, "field 'txtLogo' and method 'txtLogo'");
    target.txtLogo = finder.castView(view, R.id.txtLogo, "field 'txtLogo'");
    // The debouncing listener collapses rapid repeated taps into one handler call; every click
    // binding below uses the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtLogo();
      }
    });
    // The name and the collect, order, patient and coin views are display-only fields with no
    // click handlers.
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtCollect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.txtCollect, "field 'txtCollect'");
    view = finder.findRequiredView(source, R.id.txtOrder, "field 'txtOrder'");
    target.txtOrder = finder.castView(view, R.id.txtOrder, "field 'txtOrder'");
    view = finder.findRequiredView(source, R.id.txtPatient, "field 'txtPatient'");
    target.txtPatient = finder.castView(view, R.id.txtPatient, "field 'txtPatient'");
    view = finder.findRequiredView(source, R.id.txtCoin, "field 'txtCoin'");
    target.txtCoin = finder.castView(view, R.id.txtCoin, "field 'txtCoin'");
    // The click-only views from here on are looked up just to attach listeners; each reuses the
    // local view variable, so none is kept.
    view = finder.findRequiredView(source, R.id.txtOrderCount, "method 'txtOrderCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtOrderCount();
      }
    });
    view = finder.findRequiredView(source, R.id.txtPatientCount, "method 'txtPatientCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtPatientCount();
      }
    });
    view = finder.findRequiredView(source, R.id.viewCode, "method 'viewCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCode();
      }
    });
    view = finder.findRequiredView(source, R.id.viewArticle, "method 'viewArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewArticle();
      }
    });
    view = finder.findRequiredView(source, R.id.viewSet, "method 'viewSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSet();
      }
    });
    view = finder.findRequiredView(source, R.id.viewFollow, "method 'viewFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFollow();
      }
    });
    view = finder.findRequiredView(source, R.id.viewCoin, "method 'viewCoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCoin();
      }
    });
    // The last binding wires the logout handler, imgSet, to its view.
    view = finder.findRequiredView(source, R.id.imgSet, "method 'imgSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgSet();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls only the six stored fields; the listeners remain on the views until the view
    // tree itself is released.
    target.txtLogo = null;
    target.txtName = null;
    target.txtCollect = null;
    target.txtOrder = null;
    target.txtPatient = null;
    target.txtCoin = null;
  }
}
