/*
 * Shows the logged-in expert's share page in a WebView and lets the expert share it. onCreate
 * reads the expert's id, logo and name from the application and builds the page address from the
 * id. It then enables JavaScript, file access and zoom, loads the page and creates the share
 * window. A tap on the right button fills the share window with the title, name, page address and
 * logo image and opens it beside linearLayout; taps on platforms inside it go to
 * MenuClickListener. The back key walks back through web history before it closes the screen.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ShareWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.OauthHelper;

public class CodeActivity extends BaseActivity {
    @Bind(R.id.webview)
    WebView webview;
    String url;
    int expertId;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;

    private ShareWindow shareWindow;
    private String imagePath = "";
    private String name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        ButterKnife.bind(this);
        right.setVisibility(View.VISIBLE);
        right.setText("分享");
        expertId=BaseApplication.getInstance().getMobiExpertResult().getId();
        imagePath=BaseApplication.getInstance().getMobiExpertResult().getLogo();
        name= BaseApplication.getInstance().getMobiExpertResult().getName();
        title.setText("我的二维码");
        // The expert id is appended as the expertId query value, so id 42 ends the address with
        // expertId=42. right() shares this same address.
        url="http://admin.health-app.example/mobi/expert/share?expertId="+expertId;
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        //加载需要显示的网页
        webview.loadUrl(url);
        //设置Web视图
        webview.setWebViewClient(new webViewClient());
        // The share window must exist before right() or onPause run, since both use it without a
        // check.
        shareWindow=new ShareWindow(mContext,new MenuClickListener());
    }
    //Web视图
    private class webViewClient extends WebViewClient {
        /**
         * Every navigation is loaded again in this same WebView, and returning true marks it as
         * handled, so the link stays inside this screen.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with web history goes one page back and consumes the key. Back without history
        // finishes the screen but still returns false, and every other key returns false as well.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    private class MenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            shareWindow.addPlatform();
            switch (v.getId()) {
                case R.id.share_wechat:
                    // Each platform shares directly once authorised; otherwise it starts
                    // authorisation for that platform.
                    if (OauthHelper.isAuthenticated(mContext, SHARE_MEDIA.WEIXIN)) {
                        shareWindow.startShare(SHARE_MEDIA.WEIXIN);
                    } else {
                        shareWindow.oauth(SHARE_MEDIA.WEIXIN);
                    }
                    break;
                case R.id.share_wxcircle:
                    if (OauthHelper.isAuthenticated(mContext, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        shareWindow.startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                    } else {
                        shareWindow.oauth(SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                    break;
            }
        }
    }
    @OnClick(R.id.right)
    void right(){
    // Uses the url, name and imagePath set in onCreate, so it relies on onCreate having run first.
    shareWindow.setShareContent("心悦健康咨询",name,url,new UMImage(mContext,imagePath));
        shareWindow.chooseSharePlateFrom(linearLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dissMissDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the share window whenever the screen leaves the foreground.
        shareWindow.disMiss();
    }
}
