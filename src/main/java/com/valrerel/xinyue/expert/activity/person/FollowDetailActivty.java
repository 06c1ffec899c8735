/*
 * Shows one follow-up visit passed in by the caller and opens its first evaluation. onCreate reads
 * the visit from the Serializable extra "data", shows its member names joined by
 * StringUtils.listToString along with its content, and stores the expert id. A tap on txtTest
 * builds an evaluation address from the visit's first evaluation id and that expert id, then opens
 * it in WebViewActivity.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.utils.StringUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.common.WebViewActivity;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.model.MobiFollowVisitResult;

public class FollowDetailActivty extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtContent)
    TextView txtContent;
    MobiFollowVisitResult mobiFollowVisitResult;
    int memmberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_detail);
        ButterKnife.bind(this);
        title.setText("随访详情");
        // The caller must put the visit under "data", and the cast expects a
        // MobiFollowVisitResult.
        mobiFollowVisitResult = (MobiFollowVisitResult) getIntent().getSerializableExtra("data");
        txtName.setText(StringUtils.listToString(mobiFollowVisitResult.getMemberNames()));
        txtContent.setText(mobiFollowVisitResult.getContent());
        memmberId = BaseApplication.getInstance().getMobiExpertResult().getId();
    }

    @OnClick(R.id.txtTest)
    public void onClick() {
        String url;
        String testId;
        // A null or empty id list makes the tap do nothing. Otherwise only the first id is used;
        // for example, ids 7 and 9 give catId=7.
        if (mobiFollowVisitResult.getEvaluationIds() != null && !mobiFollowVisitResult.getEvaluationIds().isEmpty()) {
            testId = mobiFollowVisitResult.getEvaluationIds().get(0);
            url = "http://admin.health-app.example/wx/evaluation/start?catId=" + testId + "&expertId=" + memmberId;
            intent = new Intent(mContext,
                    WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", "开始测评");
            startActivity(intent);
        }
    }
}
