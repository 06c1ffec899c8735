/*
 * Final step of a multi-screen expert registration. It receives the earlier steps' answers as
 * intent extras and lets the user pick one image. On submit it first uploads that image as a
 * multipart request, then sends every collected field to the register API. Control runs onClick,
 * then the upload, then onResponse (which fills netImageList with the saved URLs), then
 * submitData, then onResponce. On a zero code onResponce shows a notice, opens LoginActivity and
 * closes this screen, while failures on either path end in a toast.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.DefaultRetryPolicy;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.RetryPolicy;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.MultipartParams;
import com.valrerel.common.volley.toolbox.MultipartRequest;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.Image;
import com.valrerel.xinyue.expert.model.MobiExpertResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements two callback styles: Volley-style listeners for the raw multipart upload and
 * HttpResponseInterface for the ApiClient register call.
 */
public class RegisterFiveActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<String>, ApiServiceImpl.HttpResponseInterface {


    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    Gson gson=new Gson();

    /**
     * 请求相册
     */
    private static final int REQUEST_IMAGES = 1;

    /**
     * All of these come from intent extras in onCreate except sign, introduction and background,
     * which are read from the text fields when submit is tapped.
     */
    String mobile, password, code, name, sex, jobTitle,
            birthDate, education, background, sign, introduction,
            qualificationCode, qualificationImage, jobTitleImage;
    /**
     * Local paths returned by the image picker; null until the first successful pick, and sent
     * back to the picker so the earlier pick shows as selected.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Side of the square preview in pixels: 40dp converted for the screen density in onCreate.
     */
    private int width;

    /**
     * Server URLs of the uploaded images; cleared before each fill so a repeated submit does not
     * pile up old URLs.
     */
    private List<String> netImageList = new ArrayList<>();
    @Bind(R.id.txtBackground)
    EditText txtBackground;
    @Bind(R.id.txtIntroduction)
    EditText txtIntroduction;
    @Bind(R.id.txtSign)
    EditText txtSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_introduce);
        ButterKnife.bind(this);

        width = PixUtils.dip2px(mContext, 40);
        // These keys must match the ones RegisterFourActivity puts into its bundle in goToNext.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
        name = getIntent().getStringExtra("name");
        birthDate = getIntent().getStringExtra("birthDate");
        jobTitle = getIntent().getStringExtra("jobTitle");
        education = getIntent().getStringExtra("education");
        sex = getIntent().getStringExtra("sex");
        qualificationCode = getIntent().getStringExtra("qualificationCode");
        qualificationImage = getIntent().getStringExtra("qualificationImage");
        jobTitleImage = getIntent().getStringExtra("jobTitleImage");


    }

    @OnClick(R.id.previous)
    void previous() {
        finish();
    }

    @OnClick(R.id.imgLogo)
    public void imgLogo() {

        // 启动图片选择界面
        intent = new Intent(mContext, MultiImageSelectorActivity.class);

        // 是否显示拍摄图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);

        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);

        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);

        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }

        startActivityForResult(intent, REQUEST_IMAGES);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGES: {

                    //获取选择图片
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    File imageFile = new File(mSelectPath.get(0));
                    // Only the first picked path is previewed, cropped to a width-by-width square;
                    // with the select count set to 1 there is a single path.
                    Picasso.with(mContext).load(imageFile).placeholder(R.drawable.default_error).resize(width, width).centerCrop().into(imgLogo);
                    break;
                }
            }
        }
    }

    @OnClick(R.id.txtRegister)
    public void onClick() {

        // The text is captured here, before the upload starts, so submitData later sends the
        // values as they were at tap time.
        sign=txtSign.getText().toString();
        introduction=txtIntroduction.getText().toString();
        background=txtBackground.getText().toString();
        // Without a picked image nothing is sent and the user is asked to upload one.
        if(mSelectPath!=null&&mSelectPath.size()>0){

            MultipartParams fileParams = new MultipartParams();
            // Every picked path becomes one multipart file part, keyed by the path itself.
            for(String item:mSelectPath){
                File mainPic = new File(item);
                fileParams.put(item, mainPic);
            }
            MultipartRequest request = new MultipartRequest("/core/mobi/imageUpload/saveImages", fileParams, this, this);
            // Timeout of 300000 ms (five minutes), zero retries and backoff multiplier 1.0, so a
            // slow upload is waited on once and never resent.
            RetryPolicy policy = new DefaultRetryPolicy(300000, 0, 1.0f);
            request.setRetryPolicy(policy);
            BaseApplication.getInstance().getRequestQueue().add(request);

        }else{
            ToastUtils.showToast(mContext,"请上传图像");
        }

    }
    public void submitData(){
        // Sends the joined uploaded URLs together with the earlier answers and the fields read in
        // onClick, with two fixed literal strings in two positions. The TypeToken tells the client
        // how to parse the reply, which comes back through onResponce or onFailure.
        ApiClient.getApiService().register(mobile,password,code,name,StringUtils.listToString(netImageList),introduction,background,sign,sex,birthDate,jobTitle,education,"暂无","暂无",qualificationCode, qualificationImage, jobTitleImage,this,new TypeToken<ResultDO<MobiExpertResult>>(){}.getType());
    }

    @Override
    public void onErrorResponse(String url, VolleyError volleyError) {
        ToastUtils.showToast(mContext,"请求异常");
    }

    @Override
    public void onResponce(String type, Object object) {
        switch (type){
            case "/mobi/expert/reg":
                ResultDO<MobiExpertResult> resultDO=(ResultDO<MobiExpertResult>)object;
                // Code 0 means the registration was accepted. Any other code shows the server's
                // message and leaves the user on this screen to try again.
                if(resultDO.getCode()==0){
                    ToastUtils.showToast(mContext,"正在审核，等待通知");
                    openActivity(LoginActivity.class);
                    finish();
                }else{
                    ToastUtils.showToast(mContext,resultDO.getMessage());

                }
                break;
        }

    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext,"请求异常");
    }

    @Override
    public void onResponse(String url, String s) {
        switch (url){
            case "/core/mobi/imageUpload/saveImages":
                // The body is parsed here with Gson because the multipart request delivers a plain
                // string.
                ResultDO<List<Image>> resultDO1=gson.fromJson(s,new TypeToken<ResultDO<List<Image>>>(){}.getType());
                if(resultDO1.getCode()==0){
                    netImageList.clear();
                    // Example: one uploaded file yields one Image, so netImageList holds one saved
                    // URL before submitData runs.
                    for(Image image:resultDO1.getResult()){
                        netImageList.add(image.getSaveUrl());
                    }
                    submitData();
                }else{
                    ToastUtils.showToast(mContext,resultDO1.getMessage());
                }
                break;
        }
    }
}
