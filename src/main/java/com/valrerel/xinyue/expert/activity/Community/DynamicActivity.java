/*
 * Screen for publishing a dynamic post with text, a category and up to five pictures. The chosen
 * pictures are kept as local paths in mSelectPath and shown by PictureAdapter. The categories are
 * the children of the category passed in the intent, and Text2Adapter shows them. When there are
 * pictures, publishing takes two steps: a multipart upload whose reply fills netImageList with
 * server URLs, then submitData, which sends the post through the API service. A success reply
 * posts UpdateDynamicData on the event bus and closes the screen.
 */
package com.valrerel.xinyue.expert.activity.Community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.imageselector.MultiImageSelectorActivity;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.volley.DefaultRetryPolicy;
import com.valrerel.common.volley.Response;
import com.valrerel.common.volley.RetryPolicy;
import com.valrerel.common.volley.VolleyError;
import com.valrerel.common.volley.toolbox.MultipartParams;
import com.valrerel.common.volley.toolbox.MultipartRequest;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.PictureAdapter;
import com.valrerel.xinyue.expert.adapter.Text2Adapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpdateDynamicData;
import com.valrerel.xinyue.expert.model.DynamicResult;
import com.valrerel.xinyue.expert.model.Image;
import com.valrerel.xinyue.expert.model.MobiDynamicCategoryResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the volley listeners for the raw upload, HttpResponseInterface for the publish call,
 * and PictureAdapter.CartCallback, through which the picture grid asks for pictures via addPic.
 */
public class DynamicActivity extends BaseActivity implements Response.ErrorListener, Response.Listener<String>, ApiServiceImpl.HttpResponseInterface, PictureAdapter.CartCallback {
    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    @Bind(R.id.grid_view)
    NoScrollGridView grid_view;
    @Bind(R.id.title)
    TextView titleView;
    Text2Adapter mAdapter;
    private PictureAdapter adapter;
    /**
     * The request code that onActivityResult matches for the image selector's result.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_IMAGES = 4;
    /**
     * Local file paths of the chosen pictures; each path also serves as the part name in the
     * multipart upload.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Server URLs from the last successful upload, joined by StringUtils.listToString for
     * publishDynamic; it stays empty when no upload has happened.
     */
    private List<String> netImageList = new ArrayList<>();
    int memberId;
    /**
     * A value of 1 gives the screen one title and any other value gives the other; type is not
     * sent with the post.
     */
    private int type = 0;
    /**
     * Id of the tapped category; it stays null until a tap, and in that case submitData uses the
     * first child category.
     */
    String catId;
    MobiDynamicCategoryResult dynamicCategory;
    List<MobiDynamicCategoryResult> dataSet=new ArrayList<>();
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dynamic);
        ButterKnife.bind(this);
        adapter = new PictureAdapter(mContext, mSelectPath, this);
        grid_view.setAdapter(adapter);
        memberId = BaseApplication.getInstance().getMobiExpertResult().getId();
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            titleView.setText("专业");
        } else {
            titleView.setText("大众");
        }
        dynamicCategory = (MobiDynamicCategoryResult) getIntent().getSerializableExtra("dynamicCategory");
        // The children are added to dataSet so that the adapter and the click handler index the
        // same list.
        dataSet.addAll(dynamicCategory.getChildren());
        mAdapter = new Text2Adapter(dataSet, mContext);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view,final int position, final long id) {
                // The adapter gets the tapped position and is redrawn, and catId is read from the
                // same index of dataSet.
                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();
                catId = dataSet.get(position).getId();
            }
        });
    }
    @OnClick(R.id.publish)
    void sendDynamic() {
        showLoadingDialog();
        // With images selected and text typed, publishing waits for the upload response;
        // otherwise submitData runs right away (and refuses empty text before any upload).
        if(mSelectPath!=null&&mSelectPath.size()>0&&!TextUtils.isEmpty(editText.getText().toString())) {
            MultipartParams fileParams = new MultipartParams();
            // Each file is put into the params with its own path as the key.
            for (String item : mSelectPath) {
                File mainPic = new File(item);
                fileParams.put(item, mainPic);
            }
            // onResponse handles the reply only when its key equals this same path string.
            MultipartRequest request = new MultipartRequest("/core/mobi/imageUpload/saveImages", fileParams, this,
                    this);
            // 300000 ms timeout, 0 retries, backoff multiplier 1.0: a slow upload gets five
            // minutes and is never resent.
            RetryPolicy policy = new DefaultRetryPolicy(300000, 0, 1.0f);
            request.setRetryPolicy(policy);
            BaseApplication.getInstance().getRequestQueue().add(request);
        }else{
            submitData();
        }
    }

    /**
     * Sends the post with the current text, the category and netImageList. It is called directly
     * by sendDynamic, or by onResponse after a successful upload.
     */
    void submitData() {
        showLoadingDialog();
        // If no category was tapped, the first child in dataSet is used.
        if(TextUtils.isEmpty(catId)){
            catId=dataSet.get(0).getId();
        }
        // Empty text stops here with a toast and a closed dialog. sendDynamic comes here directly
        // when text is blank even if pictures are chosen, so nothing is uploaded.
        if(TextUtils.isEmpty(editText.getText().toString())){
            ToastUtils.showToast(mContext,"请填上内容");
            dissMissDialog();
        }else{
            ApiClient.getApiService().publishDynamic(String.valueOf(memberId), editText.getText().toString(), catId, StringUtils
                            .listToString(netImageList),
                    this, new TypeToken<ResultDO<DynamicResult>>() {
                    }.getType());
        }
    }

    @Override
    public void onErrorResponse(final String key, final VolleyError error) {
        dissMissDialog();
    }

    @Override
    public void onResponse(final String key, final String response) {
        switch (key) {
            case "/core/mobi/imageUpload/saveImages":
                ResultDO<List<Image>> imagesResult = gson.fromJson(response, new TypeToken<ResultDO<List<Image>>>() {
                }.getType());
                // Code 0 means success: the returned save URLs replace netImageList in reply
                // order, and publishing continues while the dialog stays shown.
                if (imagesResult.getCode() == 0) {
                    netImageList.clear();
                    for (Image item : imagesResult.getResult()) {
                        netImageList.add(item.getSaveUrl());
                    }
                    submitData();
                } else {
                    // On an upload failure the server message is shown and submitData is not
                    // called.
                    dissMissDialog();
                    ToastUtils.showToast(mContext, imagesResult.getMessage());
                }
                break;
        }
    }

    @Override
    public void onResponce(final String key, final Object result) {
        // The dialog closes before the code is checked, so a nonzero code leaves the screen open
        // with no toast.
        dissMissDialog();
        switch (key) {
            // Only replies keyed by this path are handled; any other key does nothing beyond
            // closing the dialog.
            case "/mobi/dynamic/publishDynamic":
                ResultDO<DynamicResult> resultDO = (ResultDO<DynamicResult>) result;
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "发布成功");
                    //更新列表
                    EventBus.getDefault().post(new UpdateDynamicData());
                    finish();
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }

    @Override
    public void addPic() {
        intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 最大可选择图片数量
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 5);
        // 选择模式
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection leaves mSelectPath and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    // mSelectPath is reassigned to the returned list, which sendDynamic later
                    // uploads; the adapter is handed the same list and redrawn.
                    mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    adapter.add(mSelectPath);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
