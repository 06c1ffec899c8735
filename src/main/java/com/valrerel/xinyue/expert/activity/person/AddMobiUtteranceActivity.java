/*
 * Creates an article from a title, a body and one cover image. Submitting checks the text fields
 * and then uploads the selected image as a multipart request. The raw JSON reply arrives in
 * onResponse, which collects the saved image URLs and calls publicUtterance with the first one.
 * The publish result comes back parsed through onResponce. The loading dialog opened on submit
 * stays up across both requests and closes on the final reply, on any error or failure, or on an
 * early validation stop. A successful publish posts an UpateUtternace event and closes the screen.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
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
import com.valrerel.xinyue.expert.event.UpateUtternace;
import com.valrerel.xinyue.expert.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 新增文章
 */
public class AddMobiUtteranceActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<String>, ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.title)
    TextView title;
    /**
     * Only the upload reply needs manual parsing; the publish reply arrives already converted to a
     * ResultDO.
     */
    Gson gson = new Gson();
    @Bind(R.id.right)
    TextView right;
    /**
     * Paths from the image selector. This stays null until a pick returns, and it is passed back
     * to the selector as its preselection.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Saved URLs from the latest successful upload. The list is cleared and refilled on each
     * reply, and index 0 is sent as the cover.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Captured at submit so the asynchronous upload callback publishes exactly the text that was
     * validated.
     */
    String mTitle, content;
    int expertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_utterance);
        ButterKnife.bind(this);
        right.setText("发布");
        right.setVisibility(View.VISIBLE);
        title.setText("增加文章");
        // Read once here; addUtterance later sends this id as a string.
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
    }

    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    /**
     * Request code that onActivityResult matches to recognise the selector's result.
     */
    private static final int REQUEST_IMAGE = 2;

    @OnClick(R.id.imgLogo)
    void imgLogo() {
        intent = new Intent(mContext, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // A count of 1 together with single mode limits the selector to one image, which then
        // becomes the cover.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // single selection mode
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        // When the selector is reopened, the previous pick is shown as already selected.
        if (mSelectPath != null && mSelectPath.size() > 0)
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick keeps the earlier selection and preview unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // Decodes the whole image file into a bitmap for the preview, using only the
                    // first returned path.
                    imgLogo.setImageBitmap(BitmapFactory.decodeFile(mSelectPath.get(0)));
                    break;
            }
        }
    }

    @Bind(R.id.txtTitle)
    EditText txtTitle;
    @Bind(R.id.txtContent)
    EditText txtContent;

    @OnClick(R.id.right)
    public void onClick() {
        mTitle = txtTitle.getText().toString();
        content = txtContent.getText().toString();
        // The title is checked before the content, so only the first empty field gets a prompt.
        if (TextUtils.isEmpty(mTitle)) {
            ToastUtils.showToast(mContext, "填上文章标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(mContext, "请填上文章内容");
        } else {
            // The dialog opens before the branch below, so the branch without an image has to
            // close it again itself.
            showLoadingDialog();
            if (mSelectPath != null && mSelectPath.size() > 0) {
                MultipartParams params = new MultipartParams();
                for (String path : mSelectPath) {
                    File photo = new File(path);
                    // Each file part uses its own path as the key. One picked file gives one part.
                    params.put(path, photo);
                }
                MultipartRequest request = new MultipartRequest("/core/mobi/imageUpload/saveImages", params, this, this);
                // A 300000 ms timeout with 0 retries and a backoff of 1.0 allows a single attempt
                // of up to five minutes.
                RetryPolicy retryPolicy = new DefaultRetryPolicy(300000, 0, 1.0F);
                request.setRetryPolicy(retryPolicy);
                // This activity is both the success and the error listener, so the reply reaches
                // onResponse or onErrorResponse below.
                BaseApplication.getInstance().getRequestQueue().add(request);
            } else {
                // With no cover selected, publishing stops here with a prompt and sends no
                // request.
                ToastUtils.showToast(mContext, "新增封面");
                dissMissDialog();
            }
        }
    }

    /**
     * A failed upload only closes the dialog; no message is shown.
     */
    @Override
    public void onErrorResponse(String TAG, VolleyError error) {
        dissMissDialog();
    }

    /**
     * Handles replies from ApiClient calls. The dialog is closed before the tag is checked, so it
     * closes for every tag.
     */
    @Override
    public void onResponce(String TAG, Object object) {
        dissMissDialog();
        switch (TAG) {
            case "/mobi/utterance/publishUtterance":
                ResultDO resultDO = (ResultDO) object;
                if (resultDO.getCode() == 0){
                    ToastUtils.showToast(mContext, "新增成功");
                    // Tells other screens listening for this event that a new article exists; the
                    // screen then closes.
                    EventBus.getDefault().post(new UpateUtternace());
                    finish();
                }else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }

    /**
     * A successful upload leaves the dialog open because publishing follows. Only a non-zero code
     * closes it here.
     */
    @Override
    public void onResponse(String TAG, String responce) {
        switch (TAG) {
            case "/core/mobi/imageUpload/saveImages":
                // The anonymous TypeToken keeps the generic type, so getResult returns a list of
                // Image.
                ResultDO<List<Image>> image = gson.fromJson(responce, new TypeToken<ResultDO<List<Image>>>() {
                }.getType());
                if (image.getCode() == 0) {
                    imageList.clear();
                    // For example, one uploaded cover gives imageList containing only that image's
                    // saveUrl, which addUtterance then sends.
                    for (Image i : image.getResult()) {
                        imageList.add(i.getSaveUrl());
                    }
                    addUtterance();
                } else {
                    dissMissDialog();
                    ToastUtils.showToast(mContext, image.getMessage());
                }
                break;
        }
    }

    /**
     * Sends the expert id, the captured title and content, and the first saved URL, with this
     * activity as callback so the result lands in onResponce or onFailure.
     */
    private void addUtterance() {
        ApiClient.getApiService().publicUtterance(String.valueOf(expertId), mTitle, content, imageList.get(0), this, new TypeToken<ResultDO>() {
        }.getType());
    }
}
