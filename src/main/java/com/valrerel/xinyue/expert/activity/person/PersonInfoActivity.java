/*
 * Profile hub for the expert: it shows the avatar from the shared expert record and has rows that
 * open the password, sign, introduction, background and crowd screens. Changing the avatar takes
 * two requests in a chain. The picked image is uploaded as a multipart request on the
 * application's Volley queue. onResponse parses the returned images and calls updateExpert with
 * the first save URL. onResponce then stores the first view URL in the shared record and posts a
 * MobiExpertResult event. imageList carries the upload result from the first callback to the
 * second.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.DefaultRetryPolicy;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.RetryPolicy;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.MultipartParams;
import com.valrerel.common.volley.toolbox.MultipartRequest;
import com.valrerel.common.widgets.CircleImageView;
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

public class PersonInfoActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<String>, ApiServiceImpl.HttpResponseInterface {

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the picker's reply.
     */
    private static final int REQUEST_IMAGE = 0x003;


    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.imgPerson)
    CircleImageView imgPerson;
    /**
     * Avatar edge length in pixels, 80 dp converted by PixUtils, used to resize the loaded logo.
     */
    private int mItemSize;
    /**
     * Paths returned by the picker; passed back as the default selection when the picker is opened
     * again.
     */
    private ArrayList<String> mSelectPath;
    MobiExpertResult mobiExpertResult;
    private int expertId;
    /**
     * Images from the last successful upload; the first entry's save URL goes to the server and
     * its view URL to the shared record.
     */
    private List<Image> imageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        mItemSize = PixUtils.dip2px(mContext, 80);
        title.setText("个人信息");
        mobiExpertResult = BaseApplication.getInstance().getMobiExpertResult();
        expertId = mobiExpertResult.getId();
        // Without a logo URL nothing is loaded, and the view keeps whatever image the layout gives
        // it.
        if (!TextUtils.isEmpty(mobiExpertResult.getLogo())) {
            Picasso.with(mContext).load(mobiExpertResult.getLogo()).placeholder(R.drawable.expert_default).
                    resize(mItemSize, mItemSize).centerInside().into(imgPerson);
        }


    }


    @OnClick({R.id.imgPerson, R.id.viewUpdatePwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPerson:
                intent = new Intent(mContext, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // Asks the picker for single selection of one image; onActivityResult reads only
                // index 0 for the preview and both later URLs.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
                        MultiImageSelectorActivity.MODE_SINGLE);
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                }
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.viewUpdatePwd:
                openActivity(UpdatePwdActivity.class);
                break;
        }
    }

    @OnClick(R.id.viewSign)
    void viewSign() {
        openActivity(SignActivity.class);
    }

    @OnClick(R.id.viewIntroduction)
    void viewIntroduction() {
        openActivity(IntroductionActivity.class);
    }

    @OnClick(R.id.viewBackground)
    void viewBackground() {
        openActivity(BackgroundActivity.class);
    }

    @OnClick(R.id.viewCrowd)
    void viewCrowd() {
        openActivity(CrowdActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the avatar and
        // mSelectPath unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // 获取返回的图片列表
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // The preview is shown right away from the local file, before the upload
                    // finishes.
                    Bitmap mSelectBitmap = BitmapFactory.decodeFile(mSelectPath.get(0));
                    imgPerson.setImageBitmap(mSelectBitmap);
                    showLoadingDialog();
                    MultipartParams fileParams = new MultipartParams();
                    for (String path : mSelectPath) {
                        File mainPic = new File(path);
                        // Each file is keyed by its own path in the multipart body.
                        fileParams.put(path, mainPic);
                    }
                    MultipartRequest request = new MultipartRequest("/core/mobi/imageUpload/saveImages",fileParams,this,this);
                    // Volley retry policy: a timeout of 5 * 1000 * 60 = 300000 ms, 0 retries and a
                    // backoff multiplier of 1, so a slow upload fails once after five minutes and
                    // is not resent.
                    RetryPolicy policy = new DefaultRetryPolicy(5 * 1000 * 60, 0, 1f);
                    request.setRetryPolicy(policy);
                    // The request goes on the shared application queue; onResponse matches the
                    // upload path given above as its key.
                    BaseApplication.getInstance().getRequestQueue().add(request);

                    break;
            }
        }
    }

    @Override
    public void onErrorResponse(String key, VolleyError volleyError) {
        ToastUtils.showToast(mContext, "网络超时");
        dissMissDialog();
    }

    @Override
    public void onResponse(String key, String s) {
        dissMissDialog();
        switch (key) {
            case "/core/mobi/imageUpload/saveImages":
                Gson gson = new Gson();
                // The Volley listener delivers raw text, so Gson with a TypeToken rebuilds the
                // generic ResultDO<List<Image>>; onResponce, by contrast, receives an object that
                // is already typed.
                ResultDO<List<Image>> resultDO = gson.fromJson(s,new TypeToken<ResultDO<List<Image>>>(){}.getType());
                if (resultDO.getCode() == 0) {
                    imageList.clear();
                    for (Image image : resultDO.getResult()) {
                        imageList.add(image);
                    }
                    // The second request fills only the logo argument, with the first image's save
                    // URL; all other fields are empty strings.
                    ApiClient.getApiService().updateExpert(String.valueOf(expertId),imageList.get(0).getSaveUrl(),
                            "","","","","","",this,new TypeToken<ResultDO>(){}.getType());
                }else {
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onResponce(String interfaceCode, Object baseRequest) {
        switch (interfaceCode) {
            case "/mobi/test/updateExpert":
                ResultDO resultDO = (ResultDO) baseRequest;
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext,"图像修改成功");
                    // The shared record gets the view URL, not the save URL sent to the server;
                    // imageList still holds the result stored in onResponse.
                    BaseApplication.getInstance().getMobiExpertResult().setLogo(imageList.get(0).getViewUrl());
                    // The posted object is empty and acts only as a signal; the new logo lives in
                    // the shared record set just above.
                    EventBus.getDefault().post(new MobiExpertResult());
                }else {
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext, "网络异常");
    }
}
