/*
 * Shows a dynamic's image URLs as a grid of square thumbnails. Each getView call builds a new
 * ImageView sized width by width and loads the URL with Picasso at that size. It also tags the
 * view with the whole list and its own index, so the shared click listener can tell which image of
 * which set was tapped.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.expert.R;

import java.util.List;

/**
 * 患者动态图片显示Adapter
 */
public class GridImageAdapter extends BaseAdapter {
  private Context mContext;
  private List<String> dataSet;
  private View.OnClickListener onClickListener;
  /**
   * Thumbnail side in pixels, from PixUtils.dip2px for 80, the same figure DynamicAdapter uses for
   * avatars.
   */
  private int width;

  public GridImageAdapter(Context c, List<String> data) {
    mContext = c;
    dataSet = data;
    width = PixUtils.dip2px(mContext, 80);
  }

  @Override public int getCount() {
    return dataSet.size();
  }

  @Override public Object getItem(int i) {
    return dataSet.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {
    String item = dataSet.get(i);
    ImageView imageView = new ImageView(mContext);
    imageView.setLayoutParams(new AbsListView.LayoutParams(width, width));
    Picasso.with(mContext).load(item).resize(width, width).into(imageView);
    imageView.setOnClickListener(onClickListener);
    imageView.setTag(R.id.tag_first, dataSet);
    imageView.setTag(R.id.tag_second, i);
    return imageView;
  }

  /**
   * Must be called before the grid draws its cells, because getView copies the current listener
   * into each new ImageView.
   */
  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }
}
