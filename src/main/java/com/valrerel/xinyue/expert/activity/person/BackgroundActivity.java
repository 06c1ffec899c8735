/*
 * Edits the expert's background text. The input is prefilled from the expert record cached on the
 * application. Confirming sends updateExpert with the expert id and the new background, and passes
 * empty strings for every other positional field. A zero result code writes the new text into the
 * cached record, posts a MobiExpertResult event and closes the screen. Any other code shows the
 * server message.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.valrerel.xinyue.expert.model.MobiExpertResult;

/**
 * 个人背景
 */
public class BackgroundActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.txtBackground)
    EditText txtBackground;
    int expertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ButterKnife.bind(this);
        title.setText("个人背景");
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
        // The id and the prefill text both come from the same cached record that a successful save
        // updates.
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        txtBackground.setText(BaseApplication.getInstance().getMobiExpertResult().getBackground());
    }

    /**
     * Kept from submit so the success callback stores exactly the text that was sent.
     */
    String background;

    @OnClick(R.id.right)
    public void onClick() {
        background = txtBackground.getText().toString();
        // Empty input is stopped with a prompt before any request or dialog.
        if (TextUtils.isEmpty(background)) {
            ToastUtils.showToast(mContext, "请输入个人背景");
        } else {
            showLoadingDialog();
            // The fifth argument carries the background text; the empty strings in the other slots
            // are sent as they are.
            ApiClient.getApiService().updateExpert(String.valueOf(expertId), "", "", "", background, "", "", "", this, new TypeToken<ResultDO>() {
            }.getType());
        }
    }

    @Override
    public void onResponce(String TAG, Object object) {
        dissMissDialog();
        switch (TAG) {
            case "/mobi/test/updateExpert":
                ResultDO resultDO = (ResultDO) object;
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "个人背景修改成功");
                    // Updating the cache means the next time this screen opens, it prefills the
                    // saved text without a reload.
                    BaseApplication.getInstance().getMobiExpertResult().setBackground(background);
                    EventBus.getDefault().post(new MobiExpertResult());
                    finish();
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    /**
     * A transport failure only closes the dialog, and the typed text stays so the user can confirm
     * again.
     */
    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
