/*
 * Shows one order's text consultation. It fetches the record for the order id passed in the
 * intent, shows the member's logo and name, and lists the record's entries. Tapping an entry of
 * type 1 opens the reply panel and remembers that entry's id as parentId; the commit button then
 * sends the typed text as a reply under that id. Both requests answer through onResponce, told
 * apart by key, and a successful reply posts UpdateOrder and closes the screen.
 */
package com.valrerel.xinyue.expert.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.CircleImageView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.WordAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpdateOrder;
import com.valrerel.xinyue.expert.model.MobiContextRecordDetailResult;
import com.valrerel.xinyue.expert.model.MobiContextRecordResult;

import java.util.ArrayList;
import java.util.List;

public class ConsultActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    /**
     * Backs the WordAdapter; entries from the record response are appended here and the adapter is
     * then notified.
     */
    private List<MobiContextRecordDetailResult> dataSet = new ArrayList<>();
    private WordAdapter adapter;
    MobiContextRecordResult mobiContextRecordResult;
    String orderId;
    /**
     * Id of the last tapped entry of type 1; it stays 0 until such an entry is tapped.
     */
    int parentId;
    @Bind(R.id.imgLogo)
    CircleImageView imgLogo;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.txtContent)
    TextView txtContent;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.viewSend)
    LinearLayout viewSend;
    /**
     * Side length in pixels of the member logo, 60dp converted for the screen density in onCreate.
     */
    private int mItemSize;

    @OnClick(R.id.btn_commit)
      void btn_commit(){
        String content=txtContent.getText().toString();
        // orderId and parentId go out as strings; for example, tapping an entry with id 42 before
        // pressing commit sends "42" as the parent.
        ApiClient.getApiService().replyWord(orderId,String.valueOf(parentId),content,this,new TypeToken<ResultDO>(){}.getType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        // The annotated views are null until this binding, so it must come before any use of them
        // below.
        ButterKnife.bind(this);
        title.setText("文字咨询");
        adapter=new WordAdapter(mContext,dataSet);
        listView.setAdapter(adapter);
        mItemSize= PixUtils.dip2px(mContext,60);

        orderId=getIntent().getStringExtra("orderId");
        getInfo();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dataSet, the list the adapter was built on; only type 1
                // entries open the reply panel, and any other type hides it.
                if (dataSet.get(position).getType() == 1) {
                    viewSend.setVisibility(View.VISIBLE);
                    parentId=dataSet.get(position).getId();
                }else viewSend.setVisibility(View.GONE);
            }
        });
    }

    private void getInfo() {
        ApiClient.getApiService().wordRecord(orderId,this,new TypeToken<ResultDO<MobiContextRecordResult>>(){}.getType());
    }

    private void updateInfo() {
        // An empty or null logo URL skips the load and leaves imgLogo as it is; otherwise Picasso
        // shows the default picture while loading and fits the image into a mItemSize square.
        if(!TextUtils.isEmpty(mobiContextRecordResult.getMemberLogo())){
            Picasso.with(mContext).load(mobiContextRecordResult.getMemberLogo()).placeholder(R.drawable.default_picture)
                    .resize(mItemSize,mItemSize).centerInside().into(imgLogo);
        }
        txtName.setText(mobiContextRecordResult.getMemberName());
    }

    @Override
    public void onResponce(String key, Object result) {
        switch (key) {
            case "/mobi/order/contextRecord":
                // The result arrives untyped and is cast back; code 0 means success, and any other
                // code shows the server's message.
                ResultDO<MobiContextRecordResult> resultDO = (ResultDO) result;
                if (resultDO.getCode() == 0) {
                    mobiContextRecordResult=resultDO.getResult();
                    updateInfo();
                    // A null details list adds nothing, but the adapter is still notified.
                    if(mobiContextRecordResult.getDetails()!=null)dataSet.addAll(mobiContextRecordResult.getDetails());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
            case "/mobi/order/submitRecord":
                ResultDO resultDO1=(ResultDO)result;
                if(resultDO1.getCode()==0) {
                    ToastUtils.showToast(mContext,"回复成功");
                    // Posted before finish so subscribers to UpdateOrder learn of the reply.
                    EventBus.getDefault().post(new UpdateOrder());
                    finish();
                }else{
                    ToastUtils.showToast(mContext,resultDO1.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {

    }
}
