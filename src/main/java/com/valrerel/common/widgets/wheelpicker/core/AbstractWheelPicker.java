package com.valrerel.common.widgets.wheelpicker.core;

/**
 * 滚轮选择器；项目里只用到它的状态变化监听接口（IWheelPicker 引用）。
 */
public abstract class AbstractWheelPicker {

    /**
     * 滚轮状态变化监听
     */
    public interface OnWheelChangeListener {
    }
}
