/*
 * Shows the expert's coin balance and links to the coin purchase screen. onCreate binds the views,
 * subscribes to events and asks the server for the expert record; onResponce shows the returned
 * balance and copies it into the application-wide expert record. When a purchase elsewhere posts
 * UpdateRecharge, onEvent re-reads that shared record to refresh the label. The button opens
 * RechargeCoinActivity.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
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
import com.valrerel.xinyue.expert.event.UpdateRecharge;
import com.valrerel.xinyue.expert.model.MobiExpertResult;

/**
 * 充值：显示心悦币余额
 */
public class RechargeActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface{
    /**
     * Written only in onEvent; the server reply path writes straight to the label.
     */
    double currency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharrge);
        // Must run before title and txtCoin are used; they are null until bound.
        ButterKnife.bind(this);
        // Without this registration onEvent is never called after a purchase.
        EventBus.getDefault().register(this);
        title.setText("充值");
        getCurrency();
    }
    public void getCurrency(){
        int expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        showLoadingDialog();
        // The TypeToken makes the response parse as ResultDO<MobiExpertResult>, which is the type
        // onResponce casts to for this key.
        ApiClient.getApiService().getExpert(String.valueOf(expertId),this,new TypeToken<ResultDO<MobiExpertResult>>() {}.getType());
    }
    /**
     * Called when RechargeCoinActivity posts UpdateRecharge after a successful payment. That
     * screen stores the new total in the shared expert record first, so reading it here gives the
     * updated balance.
     */
    public void onEvent(UpdateRecharge event){
        currency = BaseApplication.getInstance().getMobiExpertResult().getCurrency();
        txtCoin.setText("心悦币："+currency);
    }

    @OnClick(R.id.btn_coin)
    void btn_coin(){
        openActivity(RechargeCoinActivity.class);
    }
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txtCoin)
    TextView txtCoin;
    @Override
    public void onResponce(String key, Object result) {
        // Closes the loading dialog opened by getCurrency for every reply, whatever its key.
        dissMissDialog();
        switch (key){
            case "/mobi/expert/getExpert":
                ResultDO<MobiExpertResult> resultDO = (ResultDO<MobiExpertResult>) result;
                // Code 0 means success; any other code shows the server's message and leaves the
                // balance label unchanged.
                if (resultDO.getCode()==0){
                    MobiExpertResult mobiExpertResult =resultDO.getResult();
                    txtCoin.setText("心悦币："+mobiExpertResult.getCurrency());
                    BaseApplication.getInstance().getMobiExpertResult().setCurrency(mobiExpertResult.getCurrency());
                }else{
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
