/*
 * Binds MainActivity's views for ButterKnife. The content view becomes viewPager, and five
 * clickable tab areas get debounced listeners that call the page-switching methods. Two five-item
 * lists collect the tab icons and the tab labels. unbind nulls the pager and both lists.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrerel.xinyue.expert.R;

public class MainActivity$$ViewBinder<T extends com.valrerel.xinyue.expert.activity.common.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id content is bound to the field viewPager and cast to that field's ViewPager type.
    view = finder.findRequiredView(source, R.id.content, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.content, "field 'viewPager'");
    // Handler names differ from the ids: viewScan calls product, viewBook calls category and
    // viewCommunity calls find. Each handler jumps to a fixed page index in MainActivity.
    view = finder.findRequiredView(source, R.id.viewMain, "method 'mainPage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mainPage();
      }
    });
    view = finder.findRequiredView(source, R.id.viewScan, "method 'product'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.product();
      }
    });
    view = finder.findRequiredView(source, R.id.viewBook, "method 'category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.category();
      }
    });
    view = finder.findRequiredView(source, R.id.viewDynamic, "method 'viewDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewDynamic();
      }
    });
    view = finder.findRequiredView(source, R.id.viewCommunity, "method 'find'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.find();
      }
    });
    // The order main, scan, book, dynamic, community must match the pager's page order, because
    // onPageSelected indexes this list by page number. For example, page 2 selects the book icon
    // at index 2.
    target.tabViews = ButterKnife.Finder.listOf(
        finder.<ImageButton>findRequiredView(source, R.id.main, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.scan, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.book, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.dynamic, "field 'tabViews'"), 
        finder.<ImageButton>findRequiredView(source, R.id.community, "field 'tabViews'")
    );
    // Same order as tabViews. The two lists are walked together with one index, so they must stay
    // the same size.
    target.txtViews = ButterKnife.Finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.txtMain, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtScan, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtBook, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtDynamic, "field 'txtViews'"), 
        finder.<TextView>findRequiredView(source, R.id.txtCommunity, "field 'txtViews'")
    );
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.tabViews = null;
    target.txtViews = null;
  }
}
