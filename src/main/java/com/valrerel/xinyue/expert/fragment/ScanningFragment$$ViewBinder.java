/*
 * Connects a ScanningFragment to its inflated views: bind looks up the required grid_view and
 * stores it in gridView, then sends debounced clicks on the title view to imgTestShow. unbind
 * clears gridView again.
 */
package com.valrerel.xinyue.expert.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class ScanningFragment$$ViewBinder<T extends ScanningFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.title, "method 'imgTestShow'");
    // DebouncingOnClickListener drops a quick second tap, so one tap on the title opens one
    // category dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgTestShow();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared here; the click listener stays on the title view.
    target.gridView = null;
  }
}
