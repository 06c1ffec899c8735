/*
 * Displays one article passed in by the list screen. onCreate computes the image size, reads the
 * serialized article from the intent extra "utterance" and renders it through updateView.
 * onResponce can replace the article and render again when a successful response carries one.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiUtteranceResult;

public class UtteranceDetail extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txtTime)
    TextView txtTime;
    @Bind(R.id.txtContent)
    TextView txtContent;
    @Bind(R.id.imgLogo)
    ImageView imgLogo;
    MobiUtteranceResult mobiUtteranceResult;
    String utteranceId;
    int width,height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utterance_detail);
        ButterKnife.bind(this);
        // The image box size is computed once from 180 and 120 dp and reused by every updateView
        // call.
        width= PixUtils.dip2px(mContext,180f);
        height=PixUtils.dip2px(mContext,120f);
        // The list screen puts the whole item under this key, so no request is needed to show it.
        mobiUtteranceResult= (MobiUtteranceResult) getIntent().getSerializableExtra("utterance");
        updateView();

    }
    public void updateView(){
        title.setText(mobiUtteranceResult.getTitle());
        txtTime.setText(mobiUtteranceResult.getTime());
        txtContent.setText(mobiUtteranceResult.getContent());
        // With no image URL nothing is loaded, and the view keeps whatever its layout gives it.
        if(mobiUtteranceResult.getImage()!=null) {
            Picasso.with(mContext).
                    load(mobiUtteranceResult.getImage())
                    .placeholder(R.drawable.default_picture)
                    .resize(width, height)
                    .centerInside()
                    .into(imgLogo);

        }
    }

    @Override
    public void onResponce(String kind, Object response) {
        // The dialog is dismissed first, whatever the response.
        dissMissDialog();
        switch (kind) {
            case "/mobi/utterance/expertUtterances":
                ResultDO<MobiUtteranceResult> result= (ResultDO<MobiUtteranceResult>) response;
                if(result.getCode()==0){
                    // A successful but empty result leaves the current article on screen.
                    if(result.getResult()!=null){
                        mobiUtteranceResult=result.getResult();
                        updateView();
                    }
                    }else {
                    // A non-zero code shows the server's message and keeps the current content.
                    ToastUtils.showToast(mContext,result.getMessage());
                }

                break;

        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
