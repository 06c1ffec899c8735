/*
 * Declares only the callback for a change in favorite state.
 */
package com.valrerel.common.widgets;

/**
 * 收藏按钮；项目里只用到它的状态变化监听接口。
 */
public class MaterialFavoriteButton {

    public interface OnFavoriteChangeListener {
        void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite);
    }
}
