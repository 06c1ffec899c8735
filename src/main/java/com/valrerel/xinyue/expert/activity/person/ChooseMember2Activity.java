/*
 * Lets the user tick patients in one category and returns their ids and names to the caller. The
 * caller provides Name for the title, Id for the category sent with each request, and Position,
 * which is passed back unchanged. The list loads in onCreate, on pull to refresh, and on a tap on
 * the empty layout when it is not already loading. Every reply replaces the contents of dataSet in
 * place, and the adapter, built over that same list, redraws. Checkbox changes are stored in the
 * PatientResult items, and sure reads them back when confirming.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.ChooseMemberAdapter2;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.PatientResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员筛选
 */
public class ChooseMember2Activity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.imgRignt)
    ImageView imgRignt;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private ChooseMemberAdapter2 adapter;
    /**
     * The adapter is built over this exact list. Changes must use clear and addAll rather than a
     * new list, or the adapter keeps showing the old data.
     */
    private ArrayList<PatientResult> dataSet = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member1);
        ButterKnife.bind(this);
        String name = getIntent().getStringExtra("Name");
        title.setText(name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setText("确定");
        right.setVisibility(View.VISIBLE);
        adapter = new ChooseMemberAdapter2(this, dataSet, new ChooseMemberAdapter2.CallBack() {
            @Override
            public void onCheckChanged(int position, boolean isChecked) {
                // Stores the checked state on the model so it survives row reuse, and so that sure
                // can read it.
                dataSet.get(position).setChecked(isChecked);
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the tap while a load is already running, so repeated taps do not send
                // duplicate requests.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        getData();
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }
        });
    }

    @OnClick(R.id.right)
    void sure() {
        // Ids and Names are parallel lists built in list order. For example, if the second and
        // fourth patients are checked, both lists hold those two patients at index 0 and 1.
        ArrayList<String> Idlist = new ArrayList<>();
        ArrayList<String> Namelist = new ArrayList<>();
        for (PatientResult o : dataSet) {
            if (o.isChecked()) {
                Idlist.add(o.getId());
                Namelist.add(o.getName());
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("Ids", Idlist);
        data.putStringArrayListExtra("Names", Namelist);
        // Defaults to 0 when the caller passed no Position, and is echoed back so the caller knows
        // which entry the result belongs to.
        data.putExtra("Position", getIntent().getIntExtra("Position", 0));
        setResult(RESULT_OK, data);
        finish();
    }

    private void getData() {
        String expertId = BaseApplication.getInstance().getMobiExpertResult().getId() + "";
        // The category id comes from the launching intent and is read again on every load.
        String catId = getIntent().getStringExtra("Id");
        ApiClient.getApiService().expertPatients2(expertId, catId, this, new TypeToken<ResultDO<List<PatientResult>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String TAG, Object object) {
        // Both indicators are stopped before the tag is checked, so a pull to refresh always ends,
        // whatever the reply.
        if (refresh != null) {
            refresh.finishRefresh();
            refresh.finishRefreshLoadMore();
        }

        switch (TAG) {
            case "/mobi/expert/patients":
                ResultDO<List<PatientResult>> resultDO_expertPatients = (ResultDO<List<PatientResult>>) object;
                if (resultDO_expertPatients.getCode() == 0) {
                    dataSet.clear();
                    dataSet.addAll(resultDO_expertPatients.getResult());
                    // An empty list shows the no-data state and a non-empty one hides the overlay.
                    // A non-zero code shows the network error and leaves the previous dataSet in
                    // place.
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
        // Stops both refresh indicators and shows the error layout; tapping that layout retries
        // through getData.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
