/*
 * Shows the splash screen for one second, then routes on a saved login flag. Without the flag it
 * opens the login screen; with it, the stored mobile and password are posted to the login
 * endpoint. The reply is turned into a LoginSuccess or LoginFail event on the event bus, which
 * onEvent turns into a handler message after another second. Success calls SDKCoreHelper.init with
 * forced login and opens the main screen. Failure shows a timeout toast and opens the login
 * screen. Every branch that leaves the splash screen also finishes it.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.event.LoginFail;
import com.valrerel.xinyue.expert.event.LoginSuccess;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;
import com.valrerel.xinyue.expert.voip.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    /**
     * Message codes for the handler below; each leads to its own case in handleMessage.
     */
    public static final int OPEN_ACTIVITY = 1;
    public static final int LOGIN_SUCCESS = 2;
    public static final int LOGIN_FAIL = 3;

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OPEN_ACTIVITY:
                    boolean isLogin = SharePerferenceUtils.getIns().getBoolean("IS_LOGIN", false);
                    if (!isLogin) {
                        openActivity(LoginActivity.class);
                        finish();
                    } else {
                        autoLogin();
                    }
                    break;


                case LOGIN_SUCCESS:
                    SDKCoreHelper.init(mContext, ECInitParams.LoginMode.FORCE_LOGIN);
                    openActivity(MainActivity.class);
                    finish();
                    break;

                case LOGIN_FAIL:
                    ToastUtils.showToast(mContext, "请求超时");
                    openActivity(LoginActivity.class);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The one-second delay is the splash display time. Registering on the bus right after is
        // still early enough, since autoLogin only starts from this delayed message.
        handler.sendEmptyMessageDelayed(OPEN_ACTIVITY, 1000);
        EventBus.getDefault().register(this);
    }


    private void autoLogin() {

        final HashMap<String, String> maps = new HashMap<String, String>();
        // Credentials come from preferences saved earlier; a missing entry puts null into the map.
        maps.put("mobile", SharePerferenceUtils.getIns().getString("USERNAME", null));
        maps.put("password", SharePerferenceUtils.getIns().getString("PASSWORD", null));

        StringRequest loginGetRequest = new StringRequest(Request.Method.POST, "/mobi/expert/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String url, String response) {
                Gson gson = new Gson();
                ResultDO<MobiExpertResult> resultDO = gson.fromJson(response, new TypeToken<ResultDO<MobiExpertResult>>() {
                }.getType());
                // Any non-zero code posts LoginFail, as a network error does below, so both
                // failure paths end on the login screen.
                if (resultDO.getCode() == 0) {
                    // The login result is kept on the application object before the success event
                    // is posted.
                    BaseApplication.getInstance().setMobiExpertResult(resultDO.getResult());
                    EventBus.getDefault().post(new LoginSuccess());
                } else {
                    EventBus.getDefault().post(new LoginFail());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(String url, VolleyError error) {
                EventBus.getDefault().post(new LoginFail());
            }
        }) {
            // Overriding getParams makes the request send this map as the POST form fields.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return maps;
            }
        };
        BaseApplication.getInstance().getRequestQueue().add(loginGetRequest);

    }

    public void onEvent(LoginSuccess event) {
        // Waits one more second, then routes the result through the handler's switch rather than
        // changing screens here.
        handler.sendEmptyMessageDelayed(LOGIN_SUCCESS, 1000);
    }

    public void onEvent(LoginFail fail) {
        handler.sendEmptyMessageDelayed(LOGIN_FAIL, 1000);
    }

}
