/*
 * Shows the expert's own articles as a paged, pull-to-refresh list. pageNo and dataSet are the
 * shared state. Every trigger (first load, pull down, load more, an empty-layout tap and the
 * update event) sets pageNo and calls getData. onResponce then replaces dataSet on page 1 or
 * appends to it on later pages, and refreshes the adapter. Item taps open the detail screen and
 * the header action opens the add screen.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.UtteranceAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpateUtternace;
import com.valrerel.xinyue.expert.model.MobiUtteranceResult;

import java.util.ArrayList;
import java.util.List;

public class UtteranceActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Backing list owned by the activity and handed to the adapter, so changes show on screen only
     * after notifyDataSetChanged.
     */
    private List<MobiUtteranceResult> dataSet = new ArrayList<>();
    private UtteranceAdapter adapter;

    /**
     * One-based page to request next; it is reset to 1 for a full reload.
     */
    int pageNo = 1;
    int expertId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_list);
        ButterKnife.bind(this);
        // Registration lets onEvent receive the update event.
        EventBus.getDefault().register(this);
        title.setText("我的文章");
        right.setText("新增");
        right.setVisibility(View.VISIBLE);

        expertId=BaseApplication.getInstance().getMobiExpertResult().getId();
        adapter = new UtteranceAdapter(dataSet, mContext);
        listView.setAdapter(adapter);

        // A tap on the empty layout restarts from page 1, unless a load is already running.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    pageNo = 1;
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        // The first load starts before the refresh listener is attached; its response is handled
        // in onResponce like any other.
        getData();
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load more advances the page before requesting, so from page 2 it asks for page
                // 3.
                pageNo++;
                getData();
            }
        });
        materialRefreshLayout.setLoadMore(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                Bundle bundle = new Bundle();
                // The tapped position indexes dataSet directly, so the list and dataSet must stay
                // in the same order.
                bundle.putString("utteranceId", dataSet.get(position).getId());
                // The whole item is passed so the detail screen can render without a request.
                bundle.putSerializable("utterance", dataSet.get(position));
                openActivity(UtteranceDetail.class, bundle);
            }
        });
    }

    private void getData() {
        // Pages hold 10 items, and the passed type makes the response parse into a list of
        // articles.
        ApiClient.getApiService().expertUtterance(String.valueOf(expertId),
                pageNo
                , 10,
                this, new TypeToken<ResultDO<List<MobiUtteranceResult>>>() {
                }.getType());
    }

    @OnClick(R.id.right)
    public void onClick() {
        openActivity(AddMobiUtteranceActivity.class);
    }
    /**
     * Reloads from page 1, so the new article shows at the top.
     */
    public void onEvent(UpateUtternace uu){
        pageNo = 1;
        getData();
    }

    @Override
    public void onResponce(String kind, Object response) {
        switch (kind) {
            case "/mobi/utterance/expertUtterances":
                // Both refresh indicators are stopped because this one handler serves pull down
                // and load more alike.
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();
                ResultDO<List<MobiUtteranceResult>> result = (ResultDO<List<MobiUtteranceResult>>) response;
                if (result.getCode() == 0) {
                    // Page 1 replaces the list and later pages append: 10 items on page 1 then 4
                    // on page 2 leaves 14 rows.
                    if (pageNo == 1) {
                        dataSet.clear();
                    }
                    dataSet.addAll(result.getResult());
                    // The empty state is judged on the whole list, so an empty later page keeps
                    // the existing rows visible.
                    if (dataSet.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the same error state a network failure shows.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                break;
        }
    }
    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        // Failures also stop both indicators and switch to the error state; a tap on the empty
        // layout then retries from page 1.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
