/*
 * Credential step of expert registration: it collects two groups of photos, qualification
 * certificates and job-title certificates, plus a qualification code, and then hands everything to
 * RegisterFiveActivity. Each group has its own add button in its own row. A pick is stored,
 * compressed on a worker thread, and redrawn as previews through a Handler message, 0 for the
 * first group and 1 for the second. Tapping next uploads both groups in one call and splits the
 * returned URLs back by count in onResponce. goToNext then forwards the earlier steps' extras with
 * the code and both URL lists.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ImageUtils;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterFourActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    /**
     * 请求相册
     */
    private static final int REQUEST_IMAGES = 1;

    /**
     * Request code for the job-title picker; it differs from REQUEST_IMAGES so onActivityResult
     * can tell which group was picked.
     */
    private static final int REQUEST_jobTitle = 2;

    @Bind(R.id.image_layout)
    LinearLayout linearLayout;
    @Bind(R.id.image_layout1)
    LinearLayout linearLayout1;


    /**
     * Local paths of the qualification photos; after compression each entry is replaced by the
     * compressed file's path.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Saved URLs of the qualification photos, filled in onResponce.
     */
    private List<String> netImageList = new ArrayList<>();
    /**
     * Saved URLs of the job-title photos: the rest of the upload reply.
     */
    private List<String> imageList = new ArrayList<>();

    @Bind(R.id.txtQualificationCode)
    EditText txtQualificationCode;
    private int width;
    /**
     * Add buttons for the two rows; each redraw removes and re-adds its button last, so it follows
     * the previews.
     */
    private ImageView addImage;
    private ImageView jobImage;

    String mobile, password, code, name, sex,
            birthDate, jobTitle, education;

    /**
     * Shared layout params. After onCreate this holds the object made for jobImage, and both
     * redraw methods use it for every preview and both add buttons.
     */
    LinearLayout.LayoutParams params;
    /**
     * Local paths of the job-title photos, the counterpart of mSelectPath.
     */
    private ArrayList<String> path;

    Gson gson=new Gson();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_credential);
        ButterKnife.bind(this);
        // 60dp in pixels, the side of every preview square and add button.
        width = PixUtils.dip2px(mContext, 60);

        // Extras written by the previous step; goToNext copies them into the bundle for the next
        // screen.
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
        name = getIntent().getStringExtra("name");
        birthDate = getIntent().getStringExtra("birthDate");
        jobTitle = getIntent().getStringExtra("jobTitle");
        education = getIntent().getStringExtra("education");
        sex = getIntent().getStringExtra("sex");


        addImage = new ImageView(mContext);
        addImage.setId(R.id.action0);
        width = PixUtils.dip2px(mContext, 60);
        params = new LinearLayout.LayoutParams(width, width);
        // These margins are raw pixels, not dp.
        params.setMargins(20, 10, 0, 0);
        addImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
        addImage.setLayoutParams(params);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 启动图片选择界面
                intent = new Intent(mContext, MultiImageSelectorActivity.class);

                // 是否显示拍摄图片
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);

                // 最大可选择图片数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);

                // 选择模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);

                // Reopening the picker with the current list lets the user adjust the earlier
                // pick; a new result replaces the whole list.
                if (mSelectPath != null && mSelectPath.size() > 0) {
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                }

                startActivityForResult(intent, REQUEST_IMAGES);
            }
        });
        // At first each row shows only its add button.
        linearLayout.addView(addImage);


        jobImage = new ImageView(mContext);
        jobImage.setId(R.id.action0);
        width = PixUtils.dip2px(mContext, 60);
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(20, 10, 0, 0);
        jobImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_add));
        jobImage.setLayoutParams(params);
        jobImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 启动图片选择界面
                intent = new Intent(mContext, MultiImageSelectorActivity.class);

                // 是否显示拍摄图片
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);

                // 最大可选择图片数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3);

                // 选择模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);

                // Same pattern for the second row, but tied to path and REQUEST_jobTitle.
                if (path != null && path.size() > 0) {
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, path);
                }

                startActivityForResult(intent, REQUEST_jobTitle);
            }
        });
        linearLayout1.addView(jobImage);

    }

    @OnClick(R.id.previous)
    public void previous() {
        finish();
    }

    @OnClick(R.id.txtNext)
    public void onClick(View view) {
        // Qualification paths go first and job-title paths follow. onResponce later sorts the
        // returned URLs back into the two groups.
        // Both groups must have been picked first.
        if (mSelectPath == null || path == null) {
            // Shown while either list is still null, meaning that picker has never returned OK.
            ToastUtils.showToast(mContext, "请上传执业资格证照片和职称证照片");
        } else {
            List<String> all=new ArrayList<>();
            all.addAll(mSelectPath);
            all.addAll(path);
            // One upload carries both groups; the reply arrives at onResponce or at onFailure.
            ApiClient.getApiService().upload(all,this,new TypeToken<ResultDO<List<Image>>>(){}.getType());
        }
    }

    /**
     * 处理选择的照片的地址
     *
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the stored list and the previews unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGES: {
                    if (resultCode == RESULT_OK) {
                        switch (requestCode) {
                            case REQUEST_IMAGES:
                                //获取选择图片
                                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                                // The dialog stays up until the handler redraws the row after
                                // compression.
                                showLoadingDialog();
                                handleImages();

                                break;
                        }
                    }
                    break;
                }
                case REQUEST_jobTitle: {
                    if (resultCode == RESULT_OK) {
                        switch (requestCode) {
                            case REQUEST_jobTitle:
                                //获取选择图片
                                path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                                showLoadingDialog();
                                // Mirrors the first case: the result is stored in path, then
                                // compressed and shown in the second row.
                                handleImage();

                                break;
                        }
                    }
                    break;
                }
            }
        }
    }

    private void showImages() {
        // Clearing the row drops the old previews and the add button; the loop rebuilds one
        // preview per path and the add button is put back last.
        linearLayout.removeAllViews();
        for (int i = 0; i < mSelectPath.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            linearLayout.addView(imageView, params);
            File imageFile = new File(mSelectPath.get(i));
            // Example: three picked paths give three 60dp-square previews followed by the add
            // button, four children in all.
            Picasso.with(mContext).load(imageFile).placeholder(R.drawable.default_error).resize(width, width).centerCrop().into(imageView);

        }
        linearLayout.addView(addImage, params);
    }

    private void showImage() {
        linearLayout1.removeAllViews();
        for (int i = 0; i < path.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            linearLayout1.addView(imageView, params);
            File imageFile = new File(path.get(i));
            Picasso.with(mContext).load(imageFile).placeholder(R.drawable.default_error).resize(width, width).centerCrop().into(imageView);

        }
        linearLayout1.addView(jobImage, params);
    }



    /**
     * Built during activity construction on the main thread with no Looper argument, so messages
     * from the compression threads are handled on the main thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 follows handleImages and message 1 follows handleImage; each redraws
                // its own row and closes the loading dialog.
                case 0:
                    showImages();
                    dissMissDialog();
                    break;
                case 1:
                    showImage();
                    dissMissDialog();
                    break;

            }
        }
    };

    /**
     * Compression runs off the main thread. Each path is swapped in place for the compressed path
     * from ImageUtils, then message 0 is sent.
     */
    private void handleImages() {

        //压缩图片文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mSelectPath.size(); i++) {
                    mSelectPath.set(i, ImageUtils.getCompressImagePath(mSelectPath.get(i)));
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Same as handleImages but for path, ending with message 1.
     */
    private void handleImage() {

        //压缩图片文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < path.size(); i++) {
                    path.set(i, ImageUtils.getCompressImagePath(path.get(i)));
                }
                handler.sendEmptyMessage(1);
            }
        }).start();
    }


    @Override
    public void onResponce(String type, Object object) {
        switch (type)

        {
            case "/core/mobi/imageUpload/saveImages":
                ResultDO<List<Image>> resultDO = (ResultDO<List<Image>>) object;
                // Code 0 means the upload succeeded. Both lists are cleared first so a repeated
                // tap on next does not keep URLs from an earlier upload.
                if(resultDO.getCode()==0){
                    netImageList.clear();
                    imageList.clear();
                    // Example: with 2 qualification and 3 job-title photos, five URLs come back;
                    // the first two fill netImageList and the last three fill imageList.
                    for(Image item:resultDO.getResult()){
                        // The upload sends mSelectPath first, so the first mSelectPath.size() URLs are the
                        // qualification images (netImageList); the job-title ones go to imageList.
                        if(netImageList.size()<mSelectPath.size()){
                            netImageList.add(item.getSaveUrl());
                        }else{
                            imageList.add(item.getSaveUrl());
                        }
                    }
                    // goToNext runs only after the URLs are split, so both lists are ready for the
                    // bundle.
                    goToNext();
                }else{
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
        }

    }

    public void upload(){

    }

    @Override
    public void onFailure() {
        // A failed request only informs the user; the stored paths remain, so next can be tapped
        // again.
        ToastUtils.showToast(mContext,"请求异常");
    }
    public void goToNext() {
        // The code is read now, after the upload has finished, not at the moment next was tapped.
        String qualificationCode = txtQualificationCode.getText().toString();

        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);
        bundle.putString("password", password);
        bundle.putString("name", name);
        bundle.putString("sex", sex);
        bundle.putString("birthDate", birthDate);
        bundle.putString("jobTitle", jobTitle);
        bundle.putString("education", education);
        bundle.putString("qualificationCode", qualificationCode);
        // Both URL lists are joined into single strings, which RegisterFiveActivity reads back as
        // the qualificationImage and jobTitleImage extras.
        bundle.putString("qualificationImage", StringUtils.listToString(netImageList));
        bundle.putString("jobTitleImage", StringUtils.listToString(imageList));
        openActivity(RegisterFiveActivity.class, bundle);
    }
}
