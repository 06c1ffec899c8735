/*
 * Builds one ApiServiceImpl from the application context on first use and hands that same instance
 * to every later caller.
 */
package com.valrerel.xinyue.expert.common;

import com.valrerel.xinyue.expert.base.BaseApplication;

public class ApiClient {

    private static ApiService apiService;

    public static ApiService getApiService(){
        if(apiService == null){
            apiService = new ApiServiceImpl(BaseApplication.getInstance().getApplicationContext());
        }
        return apiService;
    }
}
