/*
 * Shows a centred gray message for a list's loading, error or no-data state and hides itself
 * entirely for HIDE_LAYOUT. Taps on the whole layout reach the outside listener only in the error
 * and no-data states, so a tap while loading does nothing.
 */
package com.valrerel.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的加载中/出错/无数据提示层。HIDE_LAYOUT 时隐藏（GONE）；
 * 出错和无数据时点击会回调 setOnLayoutClickListener 设置的监听。初始为加载中。
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final TextView text;
    /**
     * The last value given to setErrorType, returned unchanged by getErrorState.
     */
    private int errorState;
    private OnClickListener listener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Keeps a background set in the layout file and falls back to white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        addView(text);
        // The whole layout is the click target, not just the text.
        setOnClickListener(this);
        setErrorType(NETWORK_LOADING);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorType(int type) {
        errorState = type;
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        // Any value other than the error and no-data constants, including unknown ones, shows the
        // loading text.
        text.setText(type == NETWORK_ERROR ? "网络异常，点击重新加载"
                : type == NODATA ? "暂无数据，点击刷新" : "加载中…");
    }

    @Override
    public void onClick(View v) {
        if ((errorState == NETWORK_ERROR || errorState == NODATA) && listener != null) {
            listener.onClick(this);
        }
    }
}
