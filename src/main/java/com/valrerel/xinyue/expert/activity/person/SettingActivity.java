/*
 * A settings screen that shows the app version, opens the app-store page, checks for updates and
 * logs the user out. onCreate binds the views and fills in the version text. Each row click runs
 * one handler; logout sends a logout request, clears the saved login flag, broadcasts Logout and
 * restarts at the login screen.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.event.EventBus;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.common.LoginActivity;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.event.Logout;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.a_f_edition)
    TextView a_f_edition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title.setText("设置");
        // getVersion returns an empty string if the package lookup fails, so the label is then
        // blank.
        a_f_edition.setText(getVersion());
    }


    //     关于我们
    @OnClick(R.id.a_f_aboutus)
    void aboutUs() {

    }

    // 意见反馈
    @OnClick(R.id.view_feedback)
    void feedBack() {
    }

    //    给个好评吧
    @OnClick(R.id.a_f_linkus)
    void score() {
        // The market scheme lets any installed store app handle the request for this package's
        // details page.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Devices without a store app throw ActivityNotFoundException; it is caught and shown as a
        // toast instead of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    // 检查新版本
    @OnClick(R.id.check_update)
    void checkVersion() {
        // Turning off the automatic prompt leaves this listener to decide what to show for each
        // status.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                // Status 0 opens the library's update dialog; 1 to 3 only show a toast, and other
                // values do nothing.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case 3: // time out
                        Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // Starts the check; the result arrives later in onUpdateReturned.
        UmengUpdateAgent.update(mContext);

    }

    // 获取APP版本号
    public String getVersion() {
        // Both start empty, so an exception leaves appVersion as "" rather than null.
        String version = "";
        String appVersion = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            appVersion = "当前版本" + version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    // 登出
    @OnClick(R.id.logout)
    void logout() {
        final HashMap<String, String> maps = new HashMap<String, String>();
        // The stored login id is sent as objId, with 0 used when no id was saved.
        maps.put("objId", String.valueOf(SharePerferenceUtils.getIns().getInt("LOGIN_ID", 0)));
        maps.put("type", "1");
        maps.put("cid", SharePerferenceUtils.getIns().getString("CID", ""));
        // The two nulls mean no response or error listeners are attached. getParams supplies the
        // form body from maps.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "/mobi/test/logout", null, null) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return maps;
            }
        };
        // The request is only queued. The local logout below runs right away, whatever the server
        // replies.
        BaseApplication.getInstance().getRequestQueue().add(stringRequest);
        // Removing IS_LOGIN marks the user as logged out in saved preferences.
        SharePerferenceUtils.getIns().removeKey("IS_LOGIN");
        // Broadcast so other screens subscribed to Logout can react.
        EventBus.getDefault().post(new Logout());
        intent = new Intent(mContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Closes the settings screen so Back does not return to it after logging out.
        finish();


    }
}
