/*
 * Shows the evaluations for one member, whose id arrives as the "id" extra. The list reloads on
 * pull-to-refresh or on a tap of the empty or error layout. Every load goes through getData, which
 * hands this activity to the API service as the callback. onResponce or onFailure then stops the
 * refresh animation and sets the empty layout's state. dataSet is the one list shared with the
 * adapter, so it is changed in place and the adapter is notified. Tapping a row's item view opens
 * a web page for that evaluation's category and member.
 */
package com.valrerel.xinyue.expert.activity.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.common.WebViewActivity;
import com.valrerel.xinyue.expert.adapter.MyTestAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.Evaluation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyTestActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface, View.OnClickListener {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.title)
    TextView title;

    MyTestAdapter adapter;
    /**
     * Backing list handed to the adapter. It is refilled in place rather than replaced, so the
     * adapter keeps seeing the same list object.
     */
    List<Evaluation> dataSet = new ArrayList<>();
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_test);
        ButterKnife.bind(this);
        // Null if the caller put no "id" extra. It goes as-is into the request and into the web
        // page query.
        id = getIntent().getStringExtra("id");
        title.setText("我的测评");
        adapter = new MyTestAdapter(dataSet, mContext);
        adapter.setOnClickListener(this);
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While loading, further taps do nothing. Setting loading before getData keeps it
                // that way until a response or failure changes the state, so repeated taps don't
                // queue duplicate requests.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        getData();
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }
        });
    }

    public void getData() {
        // The anonymous TypeToken subclass keeps the full generic type ResultDO<List<Evaluation>>
        // so the service can parse into it. A plain class literal would lose the list element
        // type.
        Type type = new TypeToken<ResultDO<List<Evaluation>>>() {
        }.getType();
        ApiClient.getApiService().getEvaluation(id, this, type);
    }

    @Override
    public void onResponce(String key, Object result) {
        // Both refresh and load-more are stopped on each response, whichever gesture started the
        // load, so neither spinner keeps running.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        // Only the evaluations path is handled. A response under any other key still stops the
        // spinners but leaves the list and layout as they were.
        switch (key) {
            case "/mobi/member/evaluations":
                ResultDO<List<Evaluation>> resultDO = (ResultDO<List<Evaluation>>) result;
                if (resultDO.getCode() == 0) {
                    dataSet.clear();
                    dataSet.addAll(resultDO.getResult());
                    // An empty list shows no data and a non-empty one hides the layout. A non-zero
                    // code shows the error, the same as onFailure.
                    if (dataSet.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }


    @Override
    public void onClick(View v) {
        // The clicked view must carry its row index as an Integer tag; a missing or non-Integer
        // tag makes this cast throw.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.viewItem:
                String catId = dataSet.get(position).getCatId();
                intent = new Intent(mContext, WebViewActivity.class);
                // The page learns which category and member to show from query parameters built
                // from the row's catId and this screen's member id.
                intent.putExtra("url", "http://admin.example/wx/evaluation/question?type=submit&catId=" + catId + "&memberId=" + id);
                startActivity(intent);
                break;
        }
    }
}
