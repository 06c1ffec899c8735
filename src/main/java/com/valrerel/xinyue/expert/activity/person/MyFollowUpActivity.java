/*
 * Shows the expert's follow-up visits as a paged list with pull-to-refresh and load-more. Five
 * triggers set currPage and call getData: first display, pull-down, load-more, a tap on the empty
 * layout and an incoming MobiFollowVisitResult event. getData requests that page, with this
 * activity as the callback. onResponce replaces or appends to dataSet, sets the empty layout and
 * notifies the adapter, which holds the same list instance. Tapping a row opens the detail screen
 * with that item as an extra.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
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
import com.valrerel.xinyue.expert.adapter.MyFollowUpAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiFollowVisitResult;

import java.util.ArrayList;
import java.util.List;

public class MyFollowUpActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.right)
    TextView right;
    MyFollowUpAdapter mAdapter;
    /**
     * The 1-based page that getData requests; it is reset to 1 for a reload and incremented for
     * load-more.
     */
    int currPage = 1;
    /**
     * Handed to the adapter in onCreate and only ever changed in place, so the adapter always sees
     * the current rows.
     */
    ArrayList<MobiFollowVisitResult> dataSet = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        title.setText("我的随访");
        right.setVisibility(View.GONE);

        mAdapter = new MyFollowUpAdapter(dataSet, this);
        listView.setAdapter(mAdapter);

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the tap while a load is in progress, so the empty layout's loading state
                // stops a second request on this path.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currPage = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // For example, once pages 1 and 2 are shown, load-more sets currPage to 3, and
                // that page's items are appended.
                currPage += 1;
                getData();
            }
        });
        materialRefreshLayout.setLoadMore(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(mContext, FollowDetailActivty.class);
                // The position indexes dataSet directly; this matches the adapter's rows because
                // both share one list and the list has no header views.
                intent.putExtra("data", dataSet.get(position));
                startActivity(intent);
            }
        });
        getData();
    }

    @OnClick(R.id.right)
    void right() {
        intent = new Intent(mContext, AddFollowUpActivty.class);
        startActivity(intent);
    }
    /**
     * Reloads from page 1, so the list is replaced and the new follow-up shows.
     */
    public void onEvent(MobiFollowVisitResult mobiFollowVisitResult) {
        currPage = 1;
        getData();
    }
    private void getData() {
        // The id sent is the shared expert record's id.
        int memberId = BaseApplication.getInstance().getMobiExpertResult().getId();
        ApiClient.getApiService().memberFollows(String.valueOf(memberId),
                currPage+"", this, new TypeToken<ResultDO<List<MobiFollowVisitResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String interfaceCode, Object baseRequest) {
        // Both finish calls run on every reply, so whichever spinner started, pull-down or
        // load-more, stops.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        ResultDO<List<MobiFollowVisitResult>> resultdo = (ResultDO<List<MobiFollowVisitResult>>) baseRequest;
        if (resultdo.getCode() == 0) {
            // Page 1 replaces the list and later pages append. For example, page 1 with 10 items
            // and then page 2 with 4 gives 14 rows; a pull-down afterwards leaves only page 1's
            // items.
            if (currPage == 1) {
                dataSet.clear();
            }
            dataSet.addAll(resultdo.getResult());
            // The check is on the whole list, so an empty later page still leaves the earlier rows
            // visible.
            if (dataSet.size() == 0) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            }else {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
            mAdapter.notifyDataSetChanged();
        }else {
            // A non-zero code keeps the existing rows in dataSet but switches the empty layout to
            // its network-error state.
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    @Override
    public void onFailure() {
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        // Tapping this error state retries through the empty-layout listener set in onCreate.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
