/*
 * Application subclass that sets up the logger, replaces the default uncaught-exception handler,
 * and holds process-wide state: a static self reference, a request queue built on first use, and
 * the expert result from login. autoLogin reads the saved username and password, POSTs them as
 * form fields to Api.API_LOGIN through that queue, and turns the JSON reply into a LoginSuccess or
 * LoginFail event on the EventBus. Other code reaches this state through getInstance(), which
 * returns null until onCreate has run.
 */
package com.valrerel.xinyue.expert.base;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.logger.Logger;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.volley.AuthFailureError;
import com.valrerel.common.volley.Request;
import com.valrerel.common.volley.RequestQueue;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.StringRequest;
import com.valrerel.common.volley.toolbox.Volley;
import com.valrerel.xinyue.expert.common.Api;
import com.valrerel.xinyue.expert.event.LoginFail;
import com.valrerel.xinyue.expert.event.LoginSuccess;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application implements Thread.UncaughtExceptionHandler{

    private static BaseApplication instance;

    /**
     * Set to true only by a login reply with code 0; nothing in this class sets it back to false.
     */
    public static boolean isLogin;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before anything calls getInstance(), because until this line the static field
        // is still null.
        instance = this;

        Logger.init("Sunday")
                .hideThreadInfo()
                .setMethodCount(3)
                .setMethodOffset(2);

        //全局捕获异常
        Thread.setDefaultUncaughtExceptionHandler(this);

        // 读取登录标记（结果未使用）
        SharePerferenceUtils.getIns().getBoolean("IS_LOGIN",false);

        Log.d("application","start----------");

    }

    /**
     * 自动从服务器登录
     */
    private void autoLogin(){
        final String username = SharePerferenceUtils.getIns().getString("USERNAME",null);
        final String password = SharePerferenceUtils.getIns().getString("PASSWORD",null);

        // Values go into the map unchanged, so a username or password that was never saved arrives
        // here as the null default from getString.
        final HashMap<String,String> maps = new HashMap<String, String>();
        maps.put("mobile",username);
        // The stored password is already its MD5, which goes over the wire as it is. The "mobile"
        // field carries the saved username.
        maps.put("password", password);

        StringRequest loginRequest = new StringRequest(Request.Method.POST, Api.API_LOGIN, new Response.Listener<String>() {//listener
                @Override
                public void onResponse(String key, String response) {
                    Gson gson = new Gson();
                    ResultDO<MobiExpertResult> resultDO =gson.fromJson(response, new TypeToken<ResultDO<MobiExpertResult>>(){}.getType());
                    // Code 0 stores the result and posts LoginSuccess; any other code posts
                    // LoginFail.
                    if(resultDO.getCode() == 0 ){
                        // The flag and the stored result are set before LoginSuccess is posted, so
                        // subscribers that react to the event already see the logged-in state.
                        isLogin = true;
                        // getInstance() returns this same application object, because onCreate
                        // stored it; the anonymous listener uses it to reach the instance setter.
                        BaseApplication.getInstance().setMobiExpertResult(resultDO.getResult());
                        EventBus.getDefault().post(new LoginSuccess());
                    }else{
                        EventBus.getDefault().post(new LoginFail());
                    }
                }
            }, new Response.ErrorListener() {//error listener
                @Override
                public void onErrorResponse(String key, VolleyError error) {
                    EventBus.getDefault().post(new LoginFail());
                }
            })  {//get params
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Returning the captured map makes the POST carry "mobile" and "password" as form
            // parameters; the map is filled before the request is queued.
            return maps;
        }
        };

        getRequestQueue().add(loginRequest);
    }




    /**
     * The instance is written once in onCreate; synchronized here only guards the read.
     */
    public static synchronized BaseApplication getInstance(){
        return instance;
    }


    private RequestQueue mRequestQueue;

    /**
     * The first call builds the queue and every later call returns that same queue, so all
     * requests in the process share it.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // getApplicationContext() is key, it keeps you from leaking the
            // Activity or BroadcastReceiver if someone passes one in.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Any thread's uncaught throwable ends up here: the stack trace is printed and the process
     * exits with status 1. The previous default handler is not called, because onCreate replaced
     * it with this one.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
           ex.printStackTrace();
        System.exit(1);
    }


    /**
     * Null until a login reply with code 0 stores its result through the setter below.
     */
    private MobiExpertResult mobiExpertResult;

    public MobiExpertResult getMobiExpertResult() {
        return mobiExpertResult;
    }

    public void setMobiExpertResult(MobiExpertResult mobiExpertResult) {
        this.mobiExpertResult = mobiExpertResult;
    }
}
