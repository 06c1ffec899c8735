/*
 * Changes the expert's password and then forces a fresh login. onClick checks the three inputs
 * locally and sends the old and new passwords through the shared update call. On success,
 * onResponce fires a logout request, clears the stored login flag, broadcasts a logout event and
 * opens the login screen. memberId, read in onCreate from the shared profile, identifies whose
 * password is changed.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.common.LoginActivity;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.Logout;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.p_r_old_passwd)
    EditText pROldPasswd;
    @Bind(R.id.p_r_new_passwd)
    EditText pRNewPasswd;
    @Bind(R.id.p_r_again)
    EditText pRAgain;

    int memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);
        title.setText("修改密码");
        memberId = BaseApplication.getInstance().getMobiExpertResult().getId();
    }

    @OnClick(R.id.p_r_reset)
    public void onClick() {
        String opwd = pROldPasswd.getText().toString();
        String npwd = pRNewPasswd.getText().toString();
        String apwd = pRAgain.getText().toString();

        // Checks run in order and stop at the first failure, so each tap shows only one message.
        if (TextUtils.isEmpty(opwd)) {
            ToastUtils.showToast(mContext, "请填上原密码");
        } else if (TextUtils.isEmpty(npwd)) {
            ToastUtils.showToast(mContext, "请填上新密码");
        } else if (TextUtils.isEmpty(apwd)) {
            ToastUtils.showToast(mContext, "请填上重复密码");
        } else if (npwd.length() < 6 || npwd.length() > 15) {
            ToastUtils.showToast(mContext, "密码在6—15位之间");
        } else if (!npwd.equals(apwd)) {
            ToastUtils.showToast(mContext, "两次密码不一致");
        } else {
            showLoadingDialog();
            // The old and new passwords take the seventh and eighth positions, and the other
            // profile fields are passed empty.
            ApiClient.getApiService().updateExpert(String.valueOf(memberId),
                    "",
                    "",
                    "",
                    "",
                    "",
                    opwd,
                    npwd,
                    this, new TypeToken<ResultDO>() {
                    }.getType());
        }

    }

    @Override
    public void onResponce(String kind, Object response) {
        dissMissDialog();
        switch (kind) {
            case "/mobi/test/updateExpert":
                ResultDO result = (ResultDO) response;
                if (result.getCode() == 0) {
                    // Values are copied into a final map here so that the anonymous request below
                    // can return it from getParams.
                    final HashMap<String, String> maps = new HashMap<>();
                    // When absent, the stored login id defaults to 0 and the client id to an empty
                    // string.
                    maps.put("objId", String.valueOf(SharePerferenceUtils.getIns().getInt("LOGIN_ID", 0)));
                    maps.put("type", "1");
                    maps.put("cid", SharePerferenceUtils.getIns().getString("CID", ""));
                    // The logout request has no listeners and is queued without waiting, so the
                    // flow below continues whatever its outcome.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "/mobi/test/logout", null, null) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            return maps;
                        }
                    };

                    BaseApplication.getInstance().getRequestQueue().add(stringRequest);

                    ToastUtils.showToast(mContext, "密码修改成功，请重新登陆");
                    // The flag is removed before the login screen opens, so a restart will not
                    // treat the user as still logged in.
                    SharePerferenceUtils.getIns().removeKey("IS_LOGIN");
                    // Screens listening for Logout receive this event before the login screen
                    // starts.
                    EventBus.getDefault().post(new Logout());
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();

                } else {
                    // On a non-zero code the server message is shown and the inputs stay for
                    // correction.
                    ToastUtils.showToast(mContext, result.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
