/*
 * Lets the user pick patient categories for the logged-in expert. onCreate reads the expert id and
 * wires back, retry and pull-to-refresh, with retry and refresh both calling getData. It then
 * builds the list adapter over dataSet. getData requests the categories, and the reply comes back
 * through onResponce or onFailure, which stop the refresh animation and set the empty layout's
 * state. Tapping a row's check leaves exactly that row checked, choosing a row hands off to
 * ChooseMember2Activity, and the right button returns the checked ids and names to the caller as a
 * result.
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
import com.valrerel.xinyue.expert.adapter.ChooseMemberAdapter;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiPatientCategory;

import java.util.ArrayList;
import java.util.List;

public class ChooseMemberActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.imgRignt)
    ImageView imgRignt;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.right)
    TextView right;
    private ChooseMemberAdapter adapter;
    /**
     * Backing list for the adapter. It is only changed in place (clear, addAll, setChecked), and
     * each change is followed by notifyDataSetChanged.
     */
    private ArrayList<MobiPatientCategory> dataSet = new ArrayList<>();
    int expertId;
    /**
     * Filled by sure() from the checked items and sent back as the result extras parentIds and
     * parentNames.
     */
    ArrayList<String> parentIds = new ArrayList<>();
    ArrayList<String> parentNames = new ArrayList<>();

    private final int REQUEST_CHOOSE_MEMBER = 123;
    /**
     * Each REQUEST_CHOOSE_MEMBER result appends its returned names and ids to these two lists.
     */
    ArrayList<String> Names = new ArrayList<>();
    ArrayList<String> Ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_member1);
        ButterKnife.bind(this);
        // The expert id is read once here and becomes the string parameter of every
        // patientClassify request.
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
        title.setText("选择随访对象");
        right.setText("确定");
        right.setVisibility(View.VISIBLE);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only when the layout is not already loading. It switches to
                // loading before calling getData, so repeated taps during a load send no extra
                // requests.
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        // The first load starts as soon as the views are bound. Pull-to-refresh and the
        // empty-layout retry call the same getData.
        getData();
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                getData();
            }
        });

        adapter = new ChooseMemberAdapter(this, dataSet, new ChooseMemberAdapter.CallBack() {
            @Override
            public void onCheckChanged(int position) {
                // Makes the choice single: the tapped row is checked and every other row is
                // unchecked. For example, with three rows and position 1 the flags become false,
                // true, false.
                for (int i = 0; i < dataSet.size(); i++) {
                    if (position == i) {
                        dataSet.get(i).setChecked(true);
                    } else {
                        dataSet.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void choose(int position) {
                Intent intent = new Intent(ChooseMemberActivity.this, ChooseMember2Activity.class);
                intent.putExtra("Name", dataSet.get(position).getName());
                intent.putExtra("Id", dataSet.get(position).getId());
                intent.putExtra("Position", position);
                // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's pending result request on to
                // ChooseMember2Activity, so its setResult reaches whoever started this screen.
                // finish() then removes this screen from the stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);

                finish();
            }
        });
        listView
                .setAdapter(adapter);
    }

    @OnClick(R.id.right)
    void sure() {

        // Collects every checked item in list order into parentIds and parentNames, which are then
        // returned with RESULT_OK.
        for (MobiPatientCategory item : dataSet) {
            if (item.isChecked()) {
                parentIds.add(item.getId());
                parentNames.add(item.getName());
            }
        }

        Intent intent = new Intent();

        intent.putStringArrayListExtra("parentIds", parentIds);
        intent.putStringArrayListExtra("parentNames", parentNames);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getData() {
        // The TypeToken tells the API layer to parse the reply as
        // ResultDO<List<MobiPatientCategory>>, which onResponce casts back to. This activity is
        // passed as the callback.
        ApiClient.getApiService().patientClassify(String.valueOf(expertId), this,
                new TypeToken<ResultDO<List<MobiPatientCategory>>>() {
                }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        // Both refresh indicators are stopped before the key is checked, so they end for any
        // reply.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
        // Only the getAll path is handled; a reply under any other key changes nothing else.
        switch (key) {
            case "/mobi/patientCategory/getAll":
                ResultDO<List<MobiPatientCategory>> resultDO = (ResultDO<List<MobiPatientCategory>>) result;
                if (resultDO.getCode() == 0) {
                    dataSet.clear();
                    // The old rows are replaced rather than merged, so a refresh does not
                    // duplicate entries.
                    dataSet.addAll(resultDO.getResult());
                    // A successful but empty list shows no data and a non-empty one hides the
                    // layout. A nonzero code shows the error, the same as onFailure.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_MEMBER:
                    ArrayList<String> NameList = data.getStringArrayListExtra("Names");
                    ArrayList<String> IdsList = data.getStringArrayListExtra("Ids");
                    // The Ids list must be present and non-empty. When it is, the row at the
                    // returned Position (0 when the extra is absent) is marked checked, and the
                    // returned names and ids are appended to Names and Ids.
                    if (IdsList != null && IdsList.size() > 0) {
                        int Position = data.getIntExtra("Position", 0);
                        dataSet.get(Position).setChecked(true);
                        adapter.notifyDataSetChanged();
                        Names.addAll(NameList);
                        Ids.addAll(IdsList);
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure() {
        // Stops the refresh indicators and shows the network error. A tap on that error runs
        // getData again through the listener set in onCreate.
        refresh.finishRefresh();
        refresh.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

    }
}
