/*
 * Shows the logged-in expert's profile, with avatar, name and collect, order and patient counts,
 * read from the application-wide expert result, and routes taps to other screens. onCreateView
 * binds the views, and onActivityCreated then registers for events and calls info to fill them.
 * onEvent(MobiExpertResult) redraws only the avatar. imgSet clears the stored login flag, posts
 * Logout and opens the login screen.
 */
package com.valrerel.xinyue.expert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.common.LoginActivity;
import com.valrerel.xinyue.expert.activity.person.CodeActivity;
import com.valrerel.xinyue.expert.activity.person.MyFollowUpActivity;
import com.valrerel.xinyue.expert.activity.person.OrderActivity;
import com.valrerel.xinyue.expert.activity.person.PatientActivity;
import com.valrerel.xinyue.expert.activity.person.PersonInfoActivity;
import com.valrerel.xinyue.expert.activity.person.RechargeActivity;
import com.valrerel.xinyue.expert.activity.person.SettingActivity;
import com.valrerel.xinyue.expert.activity.person.UtteranceActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.event.Logout;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;

public class PersonFragment extends BaseFragment {


    @Bind(R.id.txtLogo)
    CircleImageView txtLogo;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.txtCollect)
    TextView txtCollect;
    @Bind(R.id.txtOrder)
    TextView txtOrder;
    @Bind(R.id.txtPatient)
    TextView txtPatient;
    @Bind(R.id.txtCoin)
    TextView txtCoin;

    /**
     * Set by info; onEvent reads the logo from this field, not from the event argument.
     */
    MobiExpertResult mobiExpertResult;
    /**
     * The avatar's target size, 80dp in pixels, which Picasso resizes to with centerInside.
     */
    private int mItemSize;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_person, null);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Computed before info runs, because info passes it to Picasso's resize.
        mItemSize = PixUtils.dip2px(mContext, 80);
        EventBus.getDefault().register(this);
        info();


    }

    /**
     * Each navigation handler reuses the inherited intent field to start one screen.
     */
    @OnClick(R.id.txtOrderCount)
    void txtOrderCount() {
        intent = new Intent(mContext, OrderActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.txtPatientCount)
    void txtPatientCount() {
        intent = new Intent(mContext, PatientActivity.class);
        startActivity(intent);
    }

    public void info() {
        mobiExpertResult = BaseApplication.getInstance().getMobiExpertResult();
        // The image is loaded only when a logo URL is present; otherwise the view keeps its layout
        // image.
        if (!TextUtils.isEmpty(mobiExpertResult.getLogo())) {
            Picasso.with(mContext).load(mobiExpertResult.getLogo())
                    .placeholder(R.drawable.expert_default)
                    .resize(mItemSize, mItemSize)
                    .centerInside()
                    .into(txtLogo);
        }
        txtName.setText(mobiExpertResult.getName());
        // The counts are appended to an empty string because setText with an int would be read as
        // a string resource id.
        txtCollect.setText(mobiExpertResult.getCollectCount() + "");
        txtOrder.setText(mobiExpertResult.getOrderCount() + "");
        txtPatient.setText(mobiExpertResult.getPatientCount() + "");

    }

    @OnClick(R.id.txtLogo)
    void txtLogo() {
        intent = new Intent(mContext, PersonInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Refreshes only the avatar, leaving name and counts as they are; an empty logo falls back to
     * the default picture.
     */
    public void onEvent(MobiExpertResult event) {
        BaseApplication.getInstance().getMobiExpertResult().getLogo();
        if (!TextUtils.isEmpty(mobiExpertResult.getLogo())) {
            Picasso.with(mContext).load(mobiExpertResult.getLogo())
                    .placeholder(R.drawable.expert_default)
                    .resize(mItemSize, mItemSize)
                    .centerInside()
                    .into(txtLogo);
        } else {
            txtLogo.setImageResource(R.drawable.default_picture);
        }

    }

    @OnClick(R.id.viewCode)
    void viewCode() {
        intent = new Intent(mContext, CodeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewArticle)
    void viewArticle() {
        intent = new Intent(mContext, UtteranceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewSet)
    void viewSet() {
        intent = new Intent(mContext, SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewFollow)
    void viewFollow() {
        intent = new Intent(mContext, MyFollowUpActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.viewCoin)
    void viewCoin() {
        intent = new Intent(mContext,RechargeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.imgSet)
    void imgSet() {
        // The login flag is removed before Logout is posted, so any subscriber that reacts already
        // sees the user as signed out.
        SharePerferenceUtils.getIns().removeKey("IS_LOGIN");
        EventBus.getDefault().post(new Logout());
        intent = new Intent(mContext, LoginActivity.class);
        // The login screen is started with the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
