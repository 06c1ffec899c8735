/*
 * Binds a TableFragment's title, back and list views from the layout into its fields, and unbind
 * clears all three. The view with id listview goes into the field named gridView, which is
 * declared as a ListView.
 */
package com.valrerel.xinyue.expert.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrerel.xinyue.expert.R;

public class TableFragment$$ViewBinder<T extends TableFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // castView converts each found view to the field's declared type, here a ListView despite the
    // field's name.
    view = finder.findRequiredView(source, R.id.listview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.listview, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.back = null;
    target.gridView = null;
  }
}
