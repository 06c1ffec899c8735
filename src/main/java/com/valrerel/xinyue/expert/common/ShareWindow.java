/*
 * Shares a title, text, link and image to SHARE_MEDIA.WEIXIN or WEIXIN_CIRCLE through one
 * UMSocialService. It also owns a bottom popup whose two buttons forward their clicks to the
 * caller's listener. A caller registers both targets with addPlatform, stores the content with
 * setShareContent and opens the chooser with chooseSharePlateFrom. oauth shows a shared, lazily
 * built progress dialog and closes it itself on error, cancel or an empty uid. On a non-empty uid
 * it hands over to startShare, whose result callback closes both the dialog and the popup.
 */
package com.valrerel.xinyue.expert.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valrerel.xinyue.expert.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 微信分享界面
 */
public class ShareWindow {
    private static final String TAG = ShareWindow.class.getSimpleName();
    private Context mContext;
    /**
     * Set true by every showLoadingDialog call and set back to false only by the dialog's cancel
     * listener; dissMissDialog leaves it unchanged.
     */
    protected boolean progressShow;// 进度条是否显示
    /**
     * Null until the first showLoadingDialog call builds it; that one instance is reused
     * afterwards.
     */
    protected ProgressDialog progressDialog;// 进度条对话框
    /**
     * Every platform setting, share media, authorization and post in this class goes through this
     * one field, so startShare posts whatever setShareContent last stored on it.
     */
    private UMSocialService mController;// 友盟
    private SelectPicPopupWindow popupWindow;


    /**
     * itemsOnClick is handed to the popup and attached to both of its buttons; the constructor
     * neither registers platforms nor shows anything.
     */
    public ShareWindow(Context mContext, View.OnClickListener itemsOnClick) {
        this.mContext = mContext;
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");

        popupWindow = new SelectPicPopupWindow(mContext,itemsOnClick);
    }



    /**
     * 添加微信支持
     */
    public void addPlatform() {
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(mContext,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();
        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // This is the only difference from the handler above: this second handler is switched to
        // the circle target.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // Limits the service's configured platforms to the two handlers just registered.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * 显示进度条
     */
    private void showLoadingDialog() {
        // The flag is set on every call, even when the dialog is already visible.
        progressShow = true;
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            // Outside touches cannot cancel the dialog, but the back key still can, and the cancel
            // listener below then resets progressShow.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            progressShow = false;
                        }
                    });
            progressDialog.setMessage("正在请求数据...");
        }
        // Skips show when the dialog is already on screen, so repeated calls do not stack.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 取消进度条
     */
    protected void dissMissDialog() {
        // Needed for calls made before showLoadingDialog ever created the dialog, such as results
        // of a startShare called directly.
        if (progressDialog != null) {
            progressDialog.dismiss();

        }
    }

    /**
     * 授权验证（第一步）
     */
    public void oauth(SHARE_MEDIA platform) {
        // onStart opens the progress dialog, and onError, onCancel and an empty uid each close it
        // and toast. A non-empty uid leaves it open for startShare's callback to close.
        mController.doOauthVerify(mContext, platform,
                new SocializeListeners.UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(SocializeException e,
                                        SHARE_MEDIA platform) {
                        dissMissDialog();
                        Toast.makeText(mContext, "授权失败",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete(Bundle values,
                                           SHARE_MEDIA platform) {
                        // Success depends only on this entry: TextUtils.isEmpty treats both a
                        // missing (null) and an empty uid as failure.
                        String uid = values.getString("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            startShare(platform);
                        } else {
                            dissMissDialog();
                            Toast.makeText(mContext, "授权失败...",
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        dissMissDialog();
                        Toast.makeText(mContext, "授权取消",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 分享（第二步）
     */
    public void startShare(SHARE_MEDIA platform) {
        // Posts the media stored by setShareContent to the given platform; no dialog is opened
        // here because onStart below is empty.
        mController.postShare(mContext, platform,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform,
                                           int eCode, SocializeEntity entity) {
                        String showText;
                        // Only 200 counts as success, and any other code appears in brackets in
                        // the toast, for example -101 gives the failure text followed by 没有授权,
                        // while -1 gives the bracketed code with an empty suffix.
                        if (eCode == 200) {
                            dissMissDialog();
                            showText = "分享成功.";
                            // The popup closes on success and on failure alike.
                            popupWindow.dismiss();
                            Toast.makeText(mContext, showText,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            dissMissDialog();
                            String eMsg = "";
                            if (eCode == -101) {
                                eMsg = "没有授权";
                            }
                            popupWindow.dismiss();
                            showText = "分享失败[" + eCode + "] "
                                    + eMsg;
                            Toast.makeText(mContext, showText,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置分享内容
     */
    public void setShareContent(String title, String content, String targetUrl, UMImage shareImage) {
        // 微信好友分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(targetUrl);
        weixinContent.setShareImage(shareImage);
        // Friend and circle content receive the same title, text, link and image, so both targets
        // post identical material.
        mController.setShareMedia(weixinContent);

        // 微信朋友圈设置分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(shareImage);
        circleMedia.setTargetUrl(targetUrl);
        mController.setShareMedia(circleMedia);
    }

    /**
     * The view serves only as the anchor for showAtLocation; the popup appears at the bottom
     * centre with no offset, and a call while it is showing does nothing.
     */
    public void chooseSharePlateFrom(View view) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    public void disMiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Inner class, so each instance belongs to its ShareWindow; it inflates
     * R.layout.activity_share and attaches the caller's listener to the share_wechat and
     * share_wxcircle buttons.
     */
    class SelectPicPopupWindow extends PopupWindow {


        private View mMenuView;

        public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No parent is passed, so the layout root's own params are ignored and the width and
            // height set below decide the window size.
            mMenuView = inflater.inflate(R.layout.activity_share, null);


            // 设置button监听
            mMenuView.findViewById(R.id.share_wechat).setOnClickListener(itemsOnClick);
            mMenuView.findViewById(R.id.share_wxcircle).setOnClickListener(itemsOnClick);


            // 设置View
            this.setContentView(mMenuView);
            // 设置高和宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Full screen width, with height wrapping the inflated content.
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置可点击
            this.setFocusable(true);
            // 实例化一个背景颜色 深度
            ColorDrawable dw = new ColorDrawable(0xB0000000);
            // 上层窗口背景
            this.setBackgroundDrawable(dw);

            // 设置内部布局按钮领域点击失效，点击外部区域消失
            mMenuView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dismisses on a touch released above the top of the share_window child,
                    // measured in mMenuView's coordinates. For example, with that top at 600px a
                    // release at y=300 closes the popup and one at y=700 does not. Touches on the
                    // clickable buttons are consumed by the buttons themselves.
                    int height = mMenuView.findViewById(R.id.share_window)
                            .getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    // Returning true for ACTION_DOWN as well is what lets the later ACTION_UP
                    // reach this listener.
                    return true;
                }
            });

        }

    }

}
