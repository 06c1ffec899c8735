/*
 * Setter contract for a wheel picker: its data and cache reset, text size and colours, item
 * spacing and visible count, an optional decor drawn over it, and a listener for selection
 * changes.
 */
package com.valrerel.common.widgets.wheelpicker.core;

import java.util.List;

public interface IWheelPicker {

    //启用/关闭指示器
    void setWheelDecor(boolean useDecor, AbstractWheelDecor wheelDecor);

    //设置条目间距
    void setItemSpace(int space);

    //设置项视觉索引
    void setItemIndex(int visibilityItemCount);

    //设置文本颜色
    void setTextColor(int colorTextNormal);

    //设置选中文本颜色
    void setCurrentTextColor(int colorTextNormal);

    //设置数据项
    void setData(List<String> data);

    //设置文本大小
    void setTextSize(int textSize);

    //设置可视项条目个数
    void setItemCount(int itemCount);

    //设置改变监听器
    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener);

    //清除数据项缓存
    void clearCache();
}
