/*
 * Fills the activity's content area with a ScanningFragment and sets no layout of its own.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;

import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.fragment.ScanningFragment;

/**
 * 选择测评: hosts ScanningFragment, which sets the result ("image", "id") and finishes.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity already has its fragment back; adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScanningFragment()).commit();
        }
    }
}
