/*
 * Connects the views of one dynamic-feed row to the fields of DynamicAdapter.ViewHolder. bind
 * fills each of the thirteen holder fields by looking up its id under source and casting the found
 * view to the field's declared type. The quoted text names the field in the error that a failed
 * lookup reports. unbind sets the same fields back to null, so the holder keeps no references to
 * the row's views.
 */
package com.valrerel.xinyue.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.common.widgets.NoScrollListview;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;

/**
 * ButterKnife.bind finds this class from the holder's class, which is why its name is the holder's
 * name followed by $$ViewBinder.
 */
public class DynamicAdapter$ViewHolder$$ViewBinder<T extends com.valrerel.xinyue.expert.adapter.DynamicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so a layout without
    // any one of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.avater, "field 'avater'");
    // castView takes the target type from the assignment, here the CircleImageView declared for
    // avater.
    target.avater = finder.castView(view, R.id.avater, "field 'avater'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // Here the id and the field name differ, as they also do for list_comment below; the
    // description strings use the field names.
    view = finder.findRequiredView(source, R.id.image_list, "field 'noScrollGridView'");
    target.noScrollGridView = finder.castView(view, R.id.image_list, "field 'noScrollGridView'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.phraise, "field 'phraise'");
    target.phraise = finder.castView(view, R.id.phraise, "field 'phraise'");
    view = finder.findRequiredView(source, R.id.praise, "field 'praise'");
    target.praise = finder.castView(view, R.id.praise, "field 'praise'");
    view = finder.findRequiredView(source, R.id.list_comment, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.list_comment, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.memberLevel, "field 'memberLevel'");
    target.memberLevel = finder.castView(view, R.id.memberLevel, "field 'memberLevel'");
    view = finder.findRequiredView(source, R.id.imgExpert, "field 'imgExpert'");
    target.imgExpert = finder.castView(view, R.id.imgExpert, "field 'imgExpert'");
    view = finder.findRequiredView(source, R.id.txtCatName, "field 'txtCatName'");
    target.txtCatName = finder.castView(view, R.id.txtCatName, "field 'txtCatName'");
  }

  /**
   * After this every field is null, so the holder has to be bound again before getView can touch
   * it.
   */
  @Override public void unbind(T target) {
    target.avater = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.noScrollGridView = null;
    target.comment = null;
    target.phraise = null;
    target.praise = null;
    target.commentLayout = null;
    target.delete = null;
    target.memberLevel = null;
    target.imgExpert = null;
    target.txtCatName = null;
  }
}
