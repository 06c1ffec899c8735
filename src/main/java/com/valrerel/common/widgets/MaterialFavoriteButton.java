package com.valrerel.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 收藏按钮；项目里只用到它的状态变化监听接口。
 */
public class MaterialFavoriteButton extends ImageView {

    public interface OnFavoriteChangeListener {
        void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite);
    }

    public MaterialFavoriteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
