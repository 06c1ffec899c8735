/*
 * Fills the activity's content area with a PatientFragment and sets no layout of its own.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;

import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.fragment.PatientFragment;

/**
 * 我的患者: the patients page, which brings its own title bar.
 */
public class PatientActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored activity already has its fragment back; adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PatientFragment()).commit();
        }
    }
}
