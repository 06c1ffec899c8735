/*
 * Reads the URL list from extra "data" into a pager adapter that creates one ImageView per page,
 * loaded by Picasso with a placeholder; tapping it finishes the activity. A page listener keeps
 * the "i/n" label current, and the start page comes from extra "index".
 */
package com.valrerel.xinyue.expert.activity.Community;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;

import java.util.ArrayList;

/**
 * 查看大图: the images of extra "data" (URLs) from extra "index", with "i/n" below; a tap closes.
 */
public class ShowBigImage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        final ArrayList<String> data = getIntent().getStringArrayListExtra("data");
        final TextView txtIndex = (TextView) findViewById(R.id.txtIndex);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                Picasso.with(mContext).load(data.get(position)).placeholder(R.drawable.default_picture).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager shows a page only once it is added here; destroyItem removes it again
                // when the page leaves the kept range.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                txtIndex.setText((position + 1) + "/" + data.size());
            }
        };
        pager.addOnPageChangeListener(listener);
        int index = getIntent().getIntExtra("index", 0);
        // The pager clamps an index outside 0..count-1.
        pager.setCurrentItem(index);
        // Called directly because setCurrentItem doesn't report page 0 as a change; for example,
        // index 2 of 5 images shows "3/5".
        listener.onPageSelected(index);
    }
}
