package com.valrerel.common.widgets.wheelpicker.widget;

/***
 * date选择器设置字体类型
 */
public interface IDigital {
    //设置字体类型
    public void setDigitType(int type);
}
