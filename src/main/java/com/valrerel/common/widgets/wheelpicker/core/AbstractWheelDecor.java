package com.valrerel.common.widgets.wheelpicker.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 自定义绘制
 */
public abstract class AbstractWheelDecor {

    /**
     * 绘制自定义对象
     *
     * @param canvas
     * @param rectDrawn 绘制区域大小（去除内边距）
     * @param rectIndicatorHead  选中的项区域
     * @param paint     绘制画笔
     */
    public abstract void drawDecor(Canvas canvas, Rect rectDrawn, Rect rectIndicatorHead, Paint paint);

}
