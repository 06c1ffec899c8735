/*
 * Reads and writes simple key-value settings in one private preferences file, through a single
 * shared instance. Every call fetches the preferences from BaseApplication.getInstance(), so the
 * application instance must exist before any use.
 */
package com.valrerel.xinyue.expert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrerel.xinyue.expert.base.BaseApplication;

/**
 * 本地存储：the "xinyue_expert" preferences of the current Application, looked up on every call.
 */
public class SharePerferenceUtils {
    private static final String NAME = "xinyue_expert";
    /**
     * Created eagerly when the class loads; the instance holds no state, since sp() fetches the
     * preferences on each call.
     */
    private static final SharePerferenceUtils INS = new SharePerferenceUtils();

    public static SharePerferenceUtils getIns() {
        return INS;
    }

    private SharedPreferences sp() {
        // getSharedPreferences keeps one object per name for the process, so repeated calls here
        // reuse it rather than reading the file again.
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once, so a following get sees the new value. The
        // disk write happens in the background and reports no failure.
        sp().edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Removing a missing key is harmless; later gets then return the caller's default.
     */
    public void removeKey(String key) {
        sp().edit().remove(key).apply();
    }
}
