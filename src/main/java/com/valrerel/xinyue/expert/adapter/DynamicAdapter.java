/*
 * Renders the feed of dynamics. Each row shows the author's avatar, name, level and category, plus
 * the time, text, an optional image grid, a praise line and a nested comment list. Rows are
 * recycled through a ViewHolder kept in the view's tag, so getView rewrites every field on each
 * call. All clickable parts share one outside View.OnClickListener, which tells them apart by view
 * and by tags holding either the post id or the row position. The listeners must be set before
 * rows are drawn, because getView copies whatever is current into each row.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.common.widgets.MaterialFavoriteButton;
import com.valrerel.common.widgets.NoScrollListview;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.model.DynamicResult;

import java.util.List;

/**
 * 动态列表Adapter
 */
public class DynamicAdapter extends BaseAdapter {
  private Context mContext;
  private List<DynamicResult> dataSet;
  private LayoutInflater layoutInflater;
  private View.OnClickListener onClickListener;
  private int width;
  private GridImageAdapter imageAdapter;
  MaterialFavoriteButton.OnFavoriteChangeListener onFavoriteChangeListener;
  private AdapterView.OnItemClickListener setOnItemClickListener;

  public DynamicAdapter(Context c, List<DynamicResult> data) {
    mContext = c;
    dataSet = data;
    layoutInflater = LayoutInflater.from(mContext);
    // Avatar size in pixels, from PixUtils.dip2px for 80; the avatar is resized to a width by
    // width square.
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

  @Override public View getView(int i, View view, final ViewGroup viewGroup) {
    final DynamicResult item = dataSet.get(i);
    ViewHolder viewHolder;
    // A null view means there is nothing to recycle, so the row is inflated once and its holder
    // kept in the tag. Otherwise the holder is reused, and its fields still show the previous item
    // until they are overwritten below.
    if (view == null) {
      view = layoutInflater.inflate(R.layout.list_item_dynamic, null);
      viewHolder = new ViewHolder(view);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    // A new CommentsAdapter is built on every bind, so a recycled row never keeps another post's
    // comments.
    CommentsAdapter adapter = new CommentsAdapter(mContext, item.getComments());
    viewHolder.commentLayout.setAdapter(adapter);
    viewHolder.commentLayout.setOnItemClickListener(setOnItemClickListener);

    if (!TextUtils.isEmpty(item.getMemberLogo()))
      Picasso.with(mContext).load(item.getMemberLogo()).resize(width, width).centerInside().into(viewHolder.avater);
    else
      viewHolder.avater.setImageResource(R.drawable.expert_default);
    viewHolder.name.setText(item.getMemberName());
    viewHolder.content.setText(item.getContent());
    viewHolder.time.setText(item.getTime());

    // A null or empty image list hides the grid. Otherwise a fresh GridImageAdapter gets the same
    // click listener, so image taps reach the same handler as the other row controls.
    if (item.getImages() != null && item.getImages().size() > 0) {
      viewHolder.noScrollGridView.setVisibility(View.VISIBLE);
      imageAdapter = new GridImageAdapter(mContext, item.getImages());
      imageAdapter.setOnClickListener(onClickListener);
      viewHolder.noScrollGridView.setAdapter(imageAdapter);
    } else {
      viewHolder.noScrollGridView.setVisibility(View.GONE);
    }

    // Example: with two praising members, the dynamic_list format gets the names joined by
    // StringUtils.listToString and the count 2. With none, the text is cleared so a recycled row
    // shows nothing.
    if(item.getGoods().size() > 0){
      String text = StringUtils.listToString(item.getGoods());
      viewHolder.praise.setText(String.format(mContext.getString(R.string.dynamic_list),text,item.getGoods().size()));
    } else {
      viewHolder.praise.setText("");
    }

    // Both ids go through String.valueOf, so they are compared as text whatever their numeric
    // types.
    if( String.valueOf(item.getMemberId()).equals(String.valueOf(BaseApplication.getInstance().getMobiExpertResult().getId()))){
      viewHolder.delete.setVisibility(View.GONE); //如果是自己就不能删除自己的动态
    } else {
      viewHolder.delete.setVisibility(View.GONE);
    }

    viewHolder.phraise.setTag(item.getId());
    // An isGood of 0 means not yet praised and shows praise_normal; any other value shows
    // praise_press.
    if (item.getIsGood() == 0) {
      viewHolder.phraise.setImageResource(R.drawable.praise_normal);
    } else {
      viewHolder.phraise.setImageResource(R.drawable.praise_press);
    }
    // The post id is stored twice on the praise icon, as the plain tag and under the phraise key,
    // so the listener can read either one.
    viewHolder.phraise.setTag(R.id.phraise, item.getId());
    viewHolder.phraise.setOnClickListener(onClickListener);




    // The comment icon keeps the post id under the delete key, while the delete icon below keeps
    // the row position under that same key, so the handler must check which view was tapped before
    // reading it.
    viewHolder.comment.setTag(R.id.delete, item.getId());
    viewHolder.comment.setOnClickListener(onClickListener);




    viewHolder.delete.setOnClickListener(onClickListener);
    viewHolder.delete.setTag(R.id.delete, i);
    // The avatar and the name both carry the row position under the avater key, so the handler can
    // treat a tap on either one the same way.
    viewHolder.avater.setTag(R.id.avater, i);
    viewHolder.avater.setOnClickListener(onClickListener);

    viewHolder.name.setTag(R.id.avater, i);
    viewHolder.name.setOnClickListener(onClickListener);

    viewHolder.memberLevel.setText(item.getMemberLevelName());
    // Type 1 shows the expert badge; every other type hides it.
    if (item.getType() == 1){
      viewHolder.imgExpert.setVisibility(View.VISIBLE);
    } else {
      viewHolder.imgExpert.setVisibility(View.GONE);
    }

    viewHolder.txtCatName.setText(item.getCatName());

    return view;
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setOnFavoriteChangeListener(MaterialFavoriteButton.OnFavoriteChangeListener onFavoriteChangeListener) {
    this.onFavoriteChangeListener = onFavoriteChangeListener;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
    this.setOnItemClickListener = itemClickListener;
  }

  static class ViewHolder {
    @Bind(R.id.avater) CircleImageView avater;
    @Bind(R.id.name) TextView name;
    @Bind(R.id.time) TextView time;
    @Bind(R.id.txtCatName) TextView txtCatName;

    @Bind(R.id.content) TextView content;
    @Bind(R.id.image_list) NoScrollGridView noScrollGridView;
    @Bind(R.id.memberLevel) TextView memberLevel;
    @Bind(R.id.comment) ImageView comment;
    @Bind(R.id.delete) ImageView delete;
    @Bind(R.id.phraise) ImageView phraise;
    @Bind(R.id.praise) TextView praise;
    @Bind(R.id.list_comment) NoScrollListview commentLayout;
    @Bind(R.id.imgExpert) ImageView imgExpert;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
