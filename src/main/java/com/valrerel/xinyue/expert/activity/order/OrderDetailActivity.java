/*
 * Shows the details of one clinic booking. onCreate reads orderId and airClinicId from the intent,
 * sets up an image grid and starts the request behind a loading dialog, which onResponce or
 * onFailure closes. On a successful response it fills in the applicant's fields, the first comment
 * if there is one, and the attached images.
 */
package com.valrerel.xinyue.expert.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.GridImageAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.AirClinic;
import com.valrerel.xinyue.expert.model.Comments;
import com.valrerel.xinyue.expert.model.OrderDetailResult;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtAge)
    TextView txtAge;
    @Bind(R.id.txtPhone)
    TextView txtPhone;
    @Bind(R.id.txtPoss)
    TextView txtPoss;
    @Bind(R.id.txtMarital)
    TextView txtMarital;
    @Bind(R.id.txtSymptom)
    TextView txtSymptom;
    @Bind(R.id.txtQues)
    TextView txtQues;
    @Bind(R.id.gridView)
    NoScrollGridView gridView;
    @Bind(R.id.txtRealName)
    TextView txtRealName;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.txtContent)
    TextView txtContent;
    @Bind(R.id.viewComment)
    RelativeLayout viewComment;
    @Bind(R.id.title)
    TextView title;
    OrderDetailResult orderDetailResult;
    /**
     * Backs the grid adapter; image URLs from the response are appended here and the adapter is
     * notified.
     */
    List<String> images = new ArrayList<>();
    GridImageAdapter adapter;
    String orderId, airClinicId;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    /**
     * Side length in pixels of the commenter's logo, 30dp converted in onCreate.
     */
    private int mItemSzie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views are null until bound, so this must precede title.setText and the adapter setup.
        ButterKnife.bind(this);
        title.setText("预约详情");
        orderId = getIntent().getStringExtra("orderId");
        airClinicId = getIntent().getStringExtra("airClinicId");
        adapter = new GridImageAdapter(mContext, images);
        gridView.setAdapter(adapter);
        mItemSzie = PixUtils.dip2px(mContext, 30);
        // Runs last so the ids and the grid adapter are in place when the response comes back.
        getDetail();
    }

    private void getDetail() {
        // The dialog opened here is closed by whichever callback answers, success or failure.
        showLoadingDialog();
        ApiClient.getApiService().getOrderAirClinic(orderId, airClinicId, this, new TypeToken<ResultDO<OrderDetailResult>>() {
        }.getType());
    }

    private void updateInfo() {
        AirClinic airClinic = orderDetailResult.getAirClinic();
        txtName.setText(airClinic.getName());
        txtAge.setText(airClinic.getAge());
        txtPhone.setText(airClinic.getMobile());
        txtPoss.setText(airClinic.getPost());
        txtMarital.setText(airClinic.getMaritalStatus());
        txtSymptom.setText(airClinic.getSymptom());
        txtQues.setText(airClinic.getQuestion());
        // Only the first comment is shown: with three comments, index 0 fills the panel and the
        // other two are not displayed; a null or empty list hides the panel.
        if (orderDetailResult.getComments() != null && orderDetailResult.getComments().size() > 0) {
            viewComment.setVisibility(View.VISIBLE);
            Comments comments= orderDetailResult.getComments().get(0);
            txtRealName.setText(comments.getMemberName());
            txtTime.setText(comments.getTime());
            ratingBar.setRating(comments.getScore());
            txtContent.setText(comments.getContent());
            // Without a logo URL the default picture is set directly; with one, Picasso shows it
            // as a placeholder while loading and fits the image into a mItemSzie square.
            if(!TextUtils.isEmpty(comments.getMemberLogo())){
                Picasso.with(mContext).load(comments.getMemberLogo()).placeholder(R.drawable.default_picture)
                        .resize(mItemSzie,mItemSzie).centerInside().into(imgLogo);
            }else imgLogo.setImageResource(R.drawable.default_picture);
        }else viewComment.setVisibility(View.GONE);
    }

    @Override
    public void onResponce(String key, Object result) {
        // Dismissed before the key check so the dialog closes for any response, including an error
        // code.
        dissMissDialog();
        switch (key) {
            case "/mobi/order/getOrderAirClinic":
                ResultDO<OrderDetailResult> resultDO = (ResultDO) result;
                // A non-zero code leaves the fields unfilled and shows no message.
                if (resultDO.getCode() == 0) {
                    orderDetailResult = resultDO.getResult();
                    updateInfo();
                    // Images are added after updateInfo and only when the list is non-null; the
                    // adapter is notified only in that case.
                    if (orderDetailResult.getAirClinic().getImages() != null) {
                        images.addAll(orderDetailResult.getAirClinic().getImages());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // Only the loading dialog is closed; nothing is shown to the user.
        dissMissDialog();
    }
}
