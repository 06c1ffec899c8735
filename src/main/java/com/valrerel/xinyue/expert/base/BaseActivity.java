package com.valrerel.xinyue.expert.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valrerel.common.event.EventBus;
import com.valrerel.xinyue.expert.R;

/**
 * Base of every activity: context, loading dialog, openActivity, and the title bar's back view.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext = this;
    protected Intent intent;
    private ProgressDialog progressDialog;// 进度条对话框

    /**
     * Runs after every setContentView: a view with id back finishes the activity when tapped.
     * A subclass that sets its own listener on it replaces this one.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 显示进度条
     */
    protected void showLoadingDialog() {
        // Created lazily and reused; a second call while showing does nothing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在请求数据...");
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * 取消进度条; does nothing when no dialog was shown.
     */
    protected void dissMissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * The bundle becomes the new intent's extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent open = new Intent(this, cls);
        if (bundle != null) {
            open.putExtras(bundle);
        }
        startActivity(open);
    }

    @Override
    protected void onDestroy() {
        dissMissDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
