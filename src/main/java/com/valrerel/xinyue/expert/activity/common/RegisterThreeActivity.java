/*
 * Third registration step, collecting the expert's name, sex, birth date, professional title and
 * degree. Mobile, code and password arrive as intent extras from the previous step and are carried
 * forward unchanged. The birth date is chosen in a date picker that writes into a shared Calendar
 * and shows the result as yyyy-MM-dd. The next button checks the text fields in order, then
 * forwards everything in one bundle to RegisterFourActivity.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 注册第三步：填写专家信息
 */
public class RegisterThreeActivity extends BaseActivity {

    @Bind(R.id.txtName)
    EditText txtName;
    @Bind(R.id.rgSex)
    RadioGroup rgSex;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.txtPoss)
    EditText txtPoss;
    @Bind(R.id.txtDgree)
    EditText txtDgree;
    /**
     * Read once in onCreate from the intent; getStringExtra yields null for any extra that was not
     * supplied.
     */
    String password, mobile, code;
    /**
     * Keeps the last picked date, so reopening the picker starts from it; before any pick it holds
     * the current date.
     */
    private Calendar cal = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_member_info);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");
    }


    /**
     * 出生年月
     */
    @OnClick(R.id.txtTime)
    void txtTime() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {


            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                cal.set(Calendar.YEAR, year);
                // monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged;
                // picking May gives 4, which formats as 05.
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // For example, year 1980, month 4, day 9 is shown as 1980-05-09.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                txtTime.setText(format.format(cal.getTime()));


            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    @OnClick(R.id.txtNext)
    public void onClick() {
        // The selected button is found by its id; sex is not among the empty checks below.
        int selectId = rgSex.getCheckedRadioButtonId();
        RadioButton rbRadio = (RadioButton) findViewById(selectId);

        String name = txtName.getText().toString();
        String birth = txtTime.getText().toString();
        String poss = txtPoss.getText().toString();
        String dgree = txtDgree.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(mContext, "请填上姓名");
        } else if (TextUtils.isEmpty(birth)) {
            ToastUtils.showToast(mContext, "请填上时间");
        } else if (TextUtils.isEmpty(poss)) {
            ToastUtils.showToast(mContext, "请填上专业职称");
        } else if (TextUtils.isEmpty(dgree)) {
            ToastUtils.showToast(mContext, "请填上学历/学位");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("code", code);
            bundle.putString("password", password);
            bundle.putString("name", name);
            // A label exactly equal to 男 maps to "1", and any other label maps to "2".
            bundle.putString("sex", rbRadio.getText().equals("男") ? "1" : "2");
            bundle.putString("birthDate", birth);
            bundle.putString("jobTitle", poss);
            bundle.putString("education", dgree);
            openActivity(RegisterFourActivity.class, bundle);
        }
    }
}
