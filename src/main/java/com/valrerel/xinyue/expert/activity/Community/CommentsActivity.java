/*
 * Screen for posting a comment on a dynamic. onCreate reads the dynamic id and an optional parent
 * comment id from the intent. release sends the typed text through the API service, with this
 * activity as the callback. onResponce and onFailure both close the loading dialog. On a success
 * code, the returned comment is posted on the event bus and the screen closes.
 */
package com.valrerel.xinyue.expert.activity.Community;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.DynamicCommentResult;

/**
 * 评论
 */
public class CommentsActivity extends BaseActivity implements ApiServiceImpl
        .HttpResponseInterface {
    private Long dynamicId;
    private Long commnetId;
    @Bind(R.id.etInput)
    EditText editText;
    int memberId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_comment);
        ButterKnife.bind(this);
        // The defaults are -1 when there is no "id" extra and 0 when there is no "CommentId"; both
        // go out as strings, so a missing parent id is sent as "0".
        dynamicId = getIntent().getLongExtra("id", -1);
        commnetId = getIntent().getLongExtra("CommentId", 0);
        memberId = BaseApplication.getInstance().getMobiExpertResult().getId();
    }

    @OnClick(R.id.release)
    void release() {
        String content = editText.getText().toString();
        // Empty input only shows a toast and opens no dialog, so nothing needs dismissing.
        if (!TextUtils.isEmpty(content)) {
            showLoadingDialog();
            ApiClient.getApiService().doComment(String.valueOf(dynamicId), commnetId + "",
                    content,String.valueOf(memberId), this, new
                    TypeToken<ResultDO<DynamicCommentResult>>() {
                    }.getType());
        } else {
            ToastUtils.showToast(mContext, "请输入评论内容");
        }
    }

    @Override
    public void onResponce(final String key, final Object result) {
       ResultDO<DynamicCommentResult> resultDO= (ResultDO<DynamicCommentResult>) result;
        dissMissDialog();
        // Any nonzero code keeps the screen open with a failure toast, so the user can tap release
        // again.
        if(resultDO.getCode()==0){
            ToastUtils.showToast(mContext,"评论成功");
            //更新列表
            EventBus.getDefault().post(resultDO.getResult());
            finish();
        }else{
            ToastUtils.showToast(mContext,"评论失败");
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
