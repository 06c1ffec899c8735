package com.valrerel.common.widgets.wheelpicker.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择器的基类；具体选择器实现 IWheelPicker 的各项设置。
 */
public abstract class AbstractWheelPicker extends View implements IWheelPicker {

    /**
     * 滚轮状态变化监听
     */
    public interface OnWheelChangeListener {
        //滚动中
        void onWheelScrolling(float deltaX, float deltaY);

        //选中某一项
        void onWheelSelected(int index, String data);

        //滚动状态改变
        void onWheelScrollStateChanged(int state);
    }

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
