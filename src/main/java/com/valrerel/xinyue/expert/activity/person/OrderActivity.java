/*
 * Sets a layout with a title bar and puts one OrderFragment into its container.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.widget.TextView;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.fragment.OrderFragment;

/**
 * 我的订单: the orders page under a title bar.
 */
public class OrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ((TextView) findViewById(R.id.title)).setText("我的订单");
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new OrderFragment()).commit();
        }
    }
}
