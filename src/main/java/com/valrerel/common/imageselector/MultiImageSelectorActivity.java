/*
 * Loads image file paths from the media store and shows them in a three-column grid built in code,
 * with Picasso drawing each thumbnail. In single mode a tap returns that one path at once. In
 * multi mode taps toggle paths in the selected list, capped at maxCount, and the header button
 * shows the count and returns the list. Both ways out go through finishWith, which sets RESULT_OK
 * with the paths and closes the activity.
 */
package com.valrerel.common.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择：列出媒体库里的图片（新的在前）。单选模式点一张即返回；
 * 多选模式最多选 max_select_count 张，点“完成”返回。结果为本地路径列表 select_result。
 */
public class MultiImageSelectorActivity extends Activity {

    /**
     * Intent extra keys shared with callers; EXTRA_RESULT is the key of the returned path list.
     */
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    /**
     * Filled once in onCreate; the adapter and click handler index into it by grid position.
     */
    private final ArrayList<String> images = new ArrayList<String>();
    /**
     * Replaced by a copy of the caller's default list when one is given; those entries count
     * toward maxCount even if they are not in the grid.
     */
    private ArrayList<String> selected = new ArrayList<String>();
    private int maxCount;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 9 when the caller gives no limit.
        maxCount = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Any mode value other than MODE_SINGLE, including a missing one, means multi-select.
        final boolean single = intent.getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_SINGLE;
        if (intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST) != null) {
            selected = new ArrayList<String>(intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST));
        }
        // Asks only for the DATA column, so column 0 below is the file path.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }

        // Density is cast to int, so 2.75 becomes 2 and the padding uses whole multiples of it.
        int dp = (int) getResources().getDisplayMetrics().density;
        // One cell is a third of the screen width, for example 1080 px gives 360 px squares to
        // match the three columns.
        final int side = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF333333);
        bar.setPadding(12 * dp, 4 * dp, 12 * dp, 4 * dp);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the current selection even when it is empty.
                finishWith(selected);
            }
        });
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        // Grid and empty text both take weight 1; setEmptyView shows only one of them, so the
        // visible one fills the space.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        grid.setEmptyView(empty);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one; new cells get the fixed square
                // size once.
                ImageView iv = (ImageView) convertView;
                if (iv == null) {
                    iv = new ImageView(MultiImageSelectorActivity.this);
                    iv.setLayoutParams(new AbsListView.LayoutParams(side, side));
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                String path = images.get(position);
                // 选中的图片加蓝色边框
                boolean on = selected.contains(path);
                // The selected border is 4% of the cell side: 360 px gives 14 px of padding,
                // through which the blue background shows.
                int pad = on ? 4 * side / 100 : 0;
                iv.setPadding(pad, pad, pad, pad);
                iv.setBackgroundColor(on ? 0xFF2196F3 : Color.TRANSPARENT);
                Picasso.with(MultiImageSelectorActivity.this).load(new File(path))
                        .resize(side, side).centerCrop().into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single mode returns the tapped path at once and never touches the selected list.
                String path = images.get(position);
                if (single) {
                    ArrayList<String> one = new ArrayList<String>();
                    one.add(path);
                    finishWith(one);
                    return;
                }
                // Tapping a chosen image always removes it; a new one is added only below the cap,
                // so with maxCount 9 and nine chosen, a tenth tap just shows the toast.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() >= maxCount) {
                    Toast.makeText(MultiImageSelectorActivity.this, "最多选择" + maxCount + "张",
                            Toast.LENGTH_SHORT).show();
                } else {
                    selected.add(path);
                }
                updateDone();
                // Redraws cells so the borders follow the selection.
                adapter.notifyDataSetChanged();
            }
        });
        // Sets the starting label, such as (0/9), before the screen is shown.
        updateDone();
        setContentView(root);
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
