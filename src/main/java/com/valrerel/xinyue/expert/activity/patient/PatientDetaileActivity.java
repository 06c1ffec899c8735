/*
 * Shows one patient's details from the PatientResult passed as the serializable "patient" extra:
 * avatar, name, consultation time and an optional category label. The evaluation-record button
 * opens MyTestActivity for that patient's id.
 */
package com.valrerel.xinyue.expert.activity.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.model.PatientResult;

public class PatientDetaileActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.txtType)
    TextView txtType;
    PatientResult patientResult;
    private int mItemSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        ButterKnife.bind(this);
        // Avatar target size: 60dp converted to pixels for this screen's density, used as both
        // width and height in the Picasso resize.
        mItemSize = PixUtils.dip2px(mContext, 60.0F);

        title.setText("患者详情");
        // The extra must be present; a null result would throw on the next line.
        patientResult = (PatientResult) getIntent().getSerializableExtra("patient");
        if (!TextUtils.isEmpty(patientResult.getLogo())) {
            // Picasso shows the default picture while loading and scales the image to fit inside
            // the square. An empty logo skips the request and shows the same default picture
            // directly.
            Picasso.with(mContext).load(patientResult.getLogo()).placeholder(R.drawable.default_picture).resize(mItemSize, mItemSize).centerInside().into(imgLogo);
        } else {
            imgLogo.setImageResource(R.drawable.default_picture);
        }
        txtName.setText(patientResult.getName());
        txtTime.setText("咨询时间：" + patientResult.getTime());
        // With no category name, the label is removed from the layout rather than shown empty.
        if (TextUtils.isEmpty(patientResult.getCatName())) {
            txtType.setVisibility(View.GONE);
        } else {
            txtType.setText(patientResult.getCatName());
            txtType.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.txtEvaluationRecord)
    void txtEvaluationRecord() {
        Bundle bundle = new Bundle();
        // MyTestActivity reads this value back under the same "id" key and uses it for its
        // request.
        bundle.putString("id", patientResult.getId());
        openActivity(MyTestActivity.class, bundle);
    }

    @OnClick(R.id.txtPublished)
    void txtPublished() {

    }
}
