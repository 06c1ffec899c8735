/*
 * Composes a follow-up message from an expert to chosen members or parents, optionally with
 * evaluations attached, and sends it. Recipients come back from ChooseMemberActivity and
 * evaluations from TestActivity. onActivityResult stores both in the id and name lists.
 * addFollowUp reads those lists and the text field to build the request. On a zero result code the
 * screen posts an event and closes. Any other outcome only shows a failure toast and leaves the
 * screen open for another try.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiFollowVisitResult;

import java.util.ArrayList;
import java.util.List;

public class AddFollowUpActivty extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.et_content)
    TextView etContent;
    @Bind(R.id.img_add)
    ImageView img_add;
    @Bind(R.id.tv_choose)
    TextView tv_choose;
    /**
     * Request codes that tell onActivityResult which screen has returned.
     */
    private final int RESQUEST = 1;
    private final int RESQUEST_TEST = 2;
    private List<String> names = new ArrayList<>();
    /**
     * These start as empty lists but can be replaced by null when the chooser omits the matching
     * extra.
     */
    private ArrayList<String> parentIds = new ArrayList<>();
    private ArrayList<String> parentNames = new ArrayList<>();
    /**
     * Grows by one id for each evaluation picked and is never cleared, so picking twice sends both
     * ids.
     */
    private ArrayList<String> evaluationIds = new ArrayList<>();
    private ArrayList<String> memberIds = new ArrayList<>();

    /**
     * Attachment thumbnail size in pixels: 60dp for this screen's density.
     */
    private int mItemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_follow_up);
        ButterKnife.bind(this);
        mItemSize = PixUtils.dip2px(mContext, 60.0F);
        title.setText("随访");
        right.setText("发送");
        right.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.img_add)
    void add() {
        intent = new Intent(mContext, TestActivity.class);
        startActivityForResult(intent, RESQUEST_TEST);
    }

    @OnClick(R.id.right)
    void addFollowUp() {
        // The expert id comes from the expert object held by the application instance.
        int expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        String content = etContent.getText().toString();
        // the chooser may return only members or only parents, leaving the other list null
        if ((memberIds == null || memberIds.size() == 0) && (parentIds == null || parentIds.size() == 0)) {
            ToastUtils.showToast(mContext, "请选择随访对象");
        } else {
            ApiClient.getApiService().addFollows(String.valueOf(expertId), memberIds, parentIds, content, evaluationIds, this, new TypeToken<ResultDO<MobiFollowVisitResult>>() {
            }.getType());
        }
    }


    @OnClick(R.id.viewChoose)
    void chooseMember() {
        intent = new Intent(mContext, ChooseMemberActivity.class);
        startActivityForResult(intent, RESQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null data intent changes state; the result code itself is not checked.
        switch (requestCode) {
            case RESQUEST:
                if (data != null) {
                    // Each selection replaces the previous one entirely, including setting a list
                    // to null when its extra is absent.
                    memberIds = data.getStringArrayListExtra("Ids");
                    names = data.getStringArrayListExtra("Names");
                    parentIds = data.getStringArrayListExtra("parentIds");
                    parentNames = data.getStringArrayListExtra("parentNames");
                    // The label shows parent names when no member ids came back. Otherwise it
                    // shows member names, even if parents were chosen as well.
                    if (memberIds == null) {
                        tv_choose.setText(StringUtils.listToString(parentNames));
                    } else {
                        tv_choose.setText(StringUtils.listToString(names));
                    }
                }
                break;
            case RESQUEST_TEST:
                if (data != null) {
                    String logo = data.getStringExtra("image");
                    String id = data.getStringExtra("id");
                    // The id is appended even when the result carries none, in which case null is
                    // added.
                    evaluationIds.add(id);
                    if (!TextUtils.isEmpty(logo)) {
                        // The add image is replaced by the chosen evaluation's picture, or by the
                        // default picture when there is none.
                        Picasso.with(mContext).load(logo).placeholder(R.drawable.default_picture).resize(mItemSize, mItemSize).centerInside().into(img_add);
                    } else {
                        img_add.setImageResource(R.drawable.default_picture);
                    }
                }
                break;

        }
    }

    @Override
    public void onResponce(String key, Object result) {
        // There is no key check here; every response is treated as the reply to the follow-up
        // request.
        ResultDO<MobiFollowVisitResult> resultDO = (ResultDO<MobiFollowVisitResult>) result;
        if (resultDO.getCode() == 0) {
            ToastUtils.showToast(mContext, "发布成功！");
            // An empty MobiFollowVisitResult is posted on the default bus as a signal to
            // subscribers. finish comes after it, so the screen closes once the event has been
            // posted.
            EventBus.getDefault().post(new MobiFollowVisitResult());
            finish();
        } else {
            ToastUtils.showToast(mContext, "发布失败！");
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext, "发布失败！");
    }
}
