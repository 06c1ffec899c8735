/*
 * Lets the expert buy coins through Alipay. The user picks a preset count or types a custom one,
 * and the price is shown in txtMoney at ten coins per yuan. btn_pay works out the yuan amount and
 * asks the server for an order through prePay. onResponce keeps the returned order id and, for
 * Alipay, alipay signs the order string and runs the payment on a worker thread. mHandler handles
 * the result on the UI thread; on success it adds the coins to the shared balance, posts
 * UpdateRecharge and closes.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.alipay.PayResult;
import com.valrerel.xinyue.expert.alipay.SignUtils;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.common.Constants;
import com.valrerel.xinyue.expert.event.UpdateRecharge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 心悦币充值
 */
public class RechargeCoinActivity extends BaseActivity  implements ApiServiceImpl.HttpResponseInterface {

   @Bind(R.id.title)
   TextView title;

   @Bind(R.id.txtMoney)
    TextView txtMoney;
   @Bind(R.id.pay_alipay)
   CheckBox pay_alipay;
   @Bind(R.id.pay_weixin)
    CheckBox pay_weixin;
   /**
    * Selecting Alipay sets type 0, which onResponce needs before it will start a payment.
    */
   @OnClick(R.id.pay_alipay)
   void pay_alipay(){
       type = 0;
       pay_alipay.setChecked(true);
       pay_weixin.setChecked(false);
   }
    @OnClick(R.id.pay_weixin)
    void pay_weixin(){
        // Selecting WeChat sets type 1; onResponce then only shows a toast and no payment starts.
        type = 1;
        pay_alipay.setChecked(false);
        pay_weixin.setChecked(true);
    }
   /**
    * Payment method: 0 for Alipay, 1 for WeChat. It starts at 0, so Alipay is used if no box is
    * tapped.
    */
   int type;

    @Bind(R.id.txtSelectMoney)
    TextView txtSelectMoney;
    /**
     * Balance copied from the shared expert record in onCreate; a successful payment adds the
     * bought coins to it.
     */
    double currency;
    /**
     * Three preset coin counts plus the custom-entry label at index 3; index 3 is tested in
     * several methods.
     */
    String[] money;
    int memberId;

    /**
     * Index of the last chosen list item, read by btn_pay and the payment handler; 0 selects the
     * first preset until the user chooses.
     */
    int i = 0;

    @OnClick(R.id.txtSelectMoney)
   void txtSelectMoney(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(money, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
													// Stored before branching so later steps know
													// whether a preset or the custom entry was chosen.
													i = which;
													if (which==3){
														showMydialog();
													}else {
														txtSelectMoney.setText(money[which]+"\u5143");
														// Coins are divided by 10 to get yuan, e.g. choosing
														// "200" shows 20.0 in txtMoney.
														double aa = Double.valueOf(money[which])/10;
														txtMoney.setText(String.valueOf(aa));
													}
                }
            });
        builder.create().show();

    }
    private void showMydialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        final EditText editText = (EditText) view.findViewById(R.id.txtMoney);
        builder.setTitle("其它心悦币").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the preset path, no unit suffix is added here. The success
                        // handler parses this text as a number when i is 3.
                        txtSelectMoney.setText(editText.getText().toString());
                        // Integer coins divided by 10.0, e.g. 250 typed shows 25.0.
                        txtMoney.setText(""+Integer.parseInt(editText.getText().toString())/10.0);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    @OnClick(R.id.btn_pay)
    void btn_pay(){
        // money[3] is a label, not a number, so the custom amount is taken from the price already
        // shown in txtMoney.
        if (i==3){
            ammount = String.valueOf(txtMoney.getText().toString());
        }else{
          // For presets the price is recomputed from the coin count, e.g. "100" gives "10.0".
          ammount = String.valueOf(Double.valueOf(money[i])/10);
        }
        // ammount must be set first because alipay reads it after the server replies. The reply
        // comes back through onResponce under the prePay key.
        ApiClient.getApiService().prePay(String.valueOf(memberId),String.valueOf(1),ammount, this,new TypeToken<ResultDO<String>>() {}.getType());
    }


    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Built when the activity is constructed on the UI thread, so handleMessage runs there. The
     * payment thread can only reach the views by posting to this handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "充值成功", Toast.LENGTH_SHORT).show();
                        // 自定义金额时，充值的心悦币数在 txtSelectMoney 中
                        double coins = i == 3 ? Double.valueOf(txtSelectMoney.getText().toString()) : Double.valueOf(money[i]);
                        // Adds the bought coins to the local balance, e.g. 30.0 plus the "200"
                        // preset gives 230.0.
                        currency = currency + coins;
                        // The shared record is updated before the event is posted, because
                        // RechargeActivity's onEvent reads the balance from it.
                        BaseApplication.getInstance().getMobiExpertResult().setCurrency(currency);
                       EventBus.getDefault().post(new UpdateRecharge());
                        // Closing returns to the balance screen, which has just refreshed from the
                        // event.
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    /**
     * Order id returned by prePay. getOrderInfo sends it as out_trade_no, so it must be set before
     * alipay runs.
     */
    String currencyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_two);
        ButterKnife.bind(this);
        memberId = BaseApplication.getInstance().getMobiExpertResult().getId();
        title.setText("心悦币");
        // Index 3 is the custom-entry label; the dialog and pay logic branch on it.
        money = new String[]{"50","100","200","其它心悦币"};
        currency = BaseApplication.getInstance().getMobiExpertResult().getCurrency();
        // Shows the price of the first preset at start: 50 × 0.1 gives 5.0.
        txtMoney.setText(String.valueOf(Double.valueOf(money[i])*0.1));
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key) {
            case "/mobi/currency/prePay":
                ResultDO<String> resultDO = (ResultDO<String>) result;
                // Code 0 with a non-null order id moves on to payment; a zero code with a null
                // result does nothing further.
                if (resultDO.getCode() == 0) {
                    if (resultDO.getResult() != null) {
                        currencyId = resultDO.getResult();
                        // type chooses the channel; only type 0 calls alipay.
                        if (type == 0) {
                            alipay();
                        } else {
                            ToastUtils.showToast(mContext, "暂不支持");
                        }
                    }
                }else{
                        ToastUtils.showToast(mContext,resultDO.getMessage());
                    }
                break;
        }
    }

    @Override
    public void onFailure() {

    }
    /**
     * Runs only after prePay succeeds, because the order string uses currencyId and ammount.
     */
    public void alipay(){
        String orderInfo = getOrderInfo("心悦健康服务", "充值心悦币", ammount);
        final String orderInfo2 = orderInfo;
        // Only the raw order string is signed, before the sign parameters are added.
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo2 + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(RechargeCoinActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);
                // The payment result string goes to mHandler tagged SDK_PAY_FLAG, where it is
                // parsed and acted on.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // Each payment gets its own thread, so the pay call never blocks the UI thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }
    String ammount;
    /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo(String subject, String body, String price) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + Constants.PARTNER + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + Constants.SELLER + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + currencyId + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + "http://admin.health-app.example/mobi/currency/notifyFinish"
                + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";
        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";
        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    public String sign(String content) {
        // Signs with the key from Constants through SignUtils; alipay URL-encodes the result
        // afterwards.
        return SignUtils.sign(content, Constants.RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        // Must match the algorithm used in sign, since it is sent beside the signature.
        return "sign_type=\"RSA\"";
    }
}
