/*
 * Connects OrderDetailActivity's fifteen annotated view fields to views in its layout: the
 * applicant text fields, the image grid, the comment panel with its name, time, rating, content
 * and logo, and the title. bind finds each view by id in the source, casts it to the field's type
 * and assigns it; unbind sets all fifteen back to null. No click listeners are installed.
 */
package com.valrerel.xinyue.expert.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail with an error
   * naming the field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txtAge, "field 'txtAge'");
    target.txtAge = finder.castView(view, R.id.txtAge, "field 'txtAge'");
    view = finder.findRequiredView(source, R.id.txtPhone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txtPhone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txtPoss, "field 'txtPoss'");
    target.txtPoss = finder.castView(view, R.id.txtPoss, "field 'txtPoss'");
    view = finder.findRequiredView(source, R.id.txtMarital, "field 'txtMarital'");
    target.txtMarital = finder.castView(view, R.id.txtMarital, "field 'txtMarital'");
    view = finder.findRequiredView(source, R.id.txtSymptom, "field 'txtSymptom'");
    target.txtSymptom = finder.castView(view, R.id.txtSymptom, "field 'txtSymptom'");
    view = finder.findRequiredView(source, R.id.txtQues, "field 'txtQues'");
    target.txtQues = finder.castView(view, R.id.txtQues, "field 'txtQues'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    // castView checks the found view against the declared type, so this id must be a
    // NoScrollGridView in the layout.
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.txtRealName, "field 'txtRealName'");
    target.txtRealName = finder.castView(view, R.id.txtRealName, "field 'txtRealName'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtTime, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    // This must be a RatingBar, since updateInfo calls setRating on it.
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.txtContent, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txtContent, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.viewComment, "field 'viewComment'");
    // viewComment is the panel that updateInfo shows or hides depending on whether the order has
    // comments.
    target.viewComment = finder.castView(view, R.id.viewComment, "field 'viewComment'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
  }

  /**
   * After this the activity no longer references the views, and any later access to these fields
   * meets null.
   */
  @Override public void unbind(T target) {
    target.txtName = null;
    target.txtAge = null;
    target.txtPhone = null;
    target.txtPoss = null;
    target.txtMarital = null;
    target.txtSymptom = null;
    target.txtQues = null;
    target.gridView = null;
    target.txtRealName = null;
    target.txtTime = null;
    target.ratingBar = null;
    target.txtContent = null;
    target.viewComment = null;
    target.title = null;
    target.imgLogo = null;
  }
}
