/*
 * Shows the logged-in expert's patients as a paged, pull-to-refresh list with a search box in its
 * header, a category filter popup on the title, and a swipe action that assigns a patient to a
 * category. Every load goes through getData, which sends the current search text, catId and
 * pageNo. Results come back to onResponce keyed by endpoint path: page 1 replaces dataSet and
 * later pages append to it. The classify list, filled by getClassify with a synthetic "all" entry
 * first, backs both the popup grid and the assign dialog. A successful assignment posts
 * UpdatePatient, which this fragment receives itself to reload from page 1.
 */
package com.valrerel.xinyue.expert.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.common.widgets.gridview.NoScrollGridView;
import com.valrerel.common.widgets.pulltorefresh.PullToRefreshLayout;
import com.valrerel.common.widgets.swipemenulistview.SwipeMenu;
import com.valrerel.common.widgets.swipemenulistview.SwipeMenuCreator;
import com.valrerel.common.widgets.swipemenulistview.SwipeMenuItem;
import com.valrerel.common.widgets.swipemenulistview.SwipeMenuListView;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.patient.PatientDetaileActivity;
import com.valrerel.xinyue.expert.activity.person.AddFollowUpActivty;
import com.valrerel.xinyue.expert.adapter.PatientAdapter;
import com.valrerel.xinyue.expert.adapter.TextAdapter;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpdatePatient;
import com.valrerel.xinyue.expert.model.MobiPatientCategory;
import com.valrerel.xinyue.expert.model.PatientResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：病人列表
 */
public class PatientFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface {

    /**
     * Tapping the title opens the category popup below it.
     */
    @Bind(R.id.title)
    TextView title;
    /**
     * The search header occupies position 0, so patient rows start at position 1.
     */
    @Bind(R.id.list_view)
    SwipeMenuListView listView;

    /**
     * Taken from the application's logged-in expert in onActivityCreated and sent as a string with
     * every patient and category request.
     */
    private int expertId;
    /**
     * The search field inside the list header; getData reads it on every call, so paging and
     * refresh keep the current search.
     */
    private EditText queryView;
    private PatientAdapter adapter;

    /**
     * 1-based page to request next. Retry, pull refresh, search, a category choice and
     * UpdatePatient reset it to 1.
     * Page 1 replaces dataSet; higher pages append to it.
     */
    private int pageNo = 1;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Shared with PatientAdapter; dataSet index i is shown at list position i + 1 because of the
     * header.
     */
    List<PatientResult> dataSet = new ArrayList<>();
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    private String name;
    /**
     * Null until a category is picked in the popup, so loads before any pick pass null; picking
     * the "all" entry sets it to an empty string.
     */
    String catId;

    /**
     * Once loaded, index 0 holds the synthetic "all" entry with id "0" and real categories follow
     * from index 1, which the popup and dialog offsets rely on.
     */
    List<MobiPatientCategory> classify = new ArrayList<>();
    /**
     * A single instance over classify, reused by every popup, so the highlighted choice survives
     * between openings.
     */
    private TextAdapter mAdapter;

    String[] testData = new String[]{"1111111", "2222", "33333333", "44444444444444", "5555555", "11111111"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_patient, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.title)
    void title() {
        showPopWindow(title);
    }

    /**
     * Builds a new popup on each call, full width and anchored under the given view, showing the
     * categories in a grid.
     */
    private void showPopWindow(View v) {

        View popupview = LayoutInflater.from(getActivity())
                .inflate(R.layout.popup_patient_category, null);
        // Passing true makes the popup focusable, so it takes touches and the back key; the
        // background drawable set below lets an outside tap dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(v);
        NoScrollGridView gridView = (NoScrollGridView) popupview.findViewById(R.id.gridView);

        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mAdapter.setPosition(position);
                mAdapter.notifyDataSetChanged();

                // Position 0 is the "all" entry, sent as an empty catId rather than its id "0";
                // for example, tapping item 2 sends classify.get(2).getId().
                if (position == 0) {
                    catId = "";
                } else {
                    catId = classify.get(position).getId();
                }
                mPopupWindow.dismiss();
                // The page is reset before reloading, so onResponce replaces the list rather than
                // appending the filtered rows.
                pageNo = 1;
                getData();

            }
        });
    }

    @OnClick(R.id.right)
    void right() {
        // Opens the screen for adding a follow-up.
        intent = new Intent(mContext, AddFollowUpActivty.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers so that onEvent(UpdatePatient) receives reload requests, including the one
        // posted after a category is assigned.
        EventBus.getDefault().register(this);
        // Created before getClassify runs so that the category response has an adapter to notify.
        mAdapter = new TextAdapter(classify, mContext);


        title.setText("患者");
        // Must be set before the first getData, which sends it.
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        adapter = new PatientAdapter(mContext, dataSet);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.search_bar, null);
        // Added before setAdapter, as ListView requires on older platforms; the header takes
        // position 0.
        listView.addHeaderView(headerView);
        queryView = ButterKnife.findById(headerView, R.id.query);
        listView.setAdapter(adapter);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps while a load is already shown as running, so repeated taps on the
                // error view send only one request.
                if (emptyLayout.getErrorState() == EmptyLayout.NETWORK_LOADING)
                    return;
                pageNo = 1;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        };

        emptyLayout.setOnLayoutClickListener(listener);
        // The first patient page and the categories are requested together; they may answer in
        // either order, and onResponce handles each by its key.
        getData();
        getClassify();
        refresh_view.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Advances the page before requesting; for example, after pages 1 and 2 pageNo is
                // 2, so this requests page 3 and its rows are appended.
                pageNo++;
                getData();
            }
        });

        queryView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key; returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNo = 1;
                    getData();
                    return true;
                }
                return false;
            }
        });

        // Every row gets one swipe item, at index 0, which opens the category dialog.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(getActivity().getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));
                // set item width
                openItem.setWidth(PixUtils.dip2px(getActivity(), 90));

                // set item title
                openItem.setTitle("分类");
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);

                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item the creator adds.
                switch (index) {
                    case 0:
                        // position includes the search header
                        showDialog(position - 1);
                        break;
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header, so only rows from position 1 open details, and
                // row p maps to dataSet.get(p - 1).
                if (position > 0) {
                    intent = new Intent(mContext, PatientDetaileActivity.class);
                    intent.putExtra("patient", dataSet.get(position - 1));
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Reloads the first page with the current search text and category whenever UpdatePatient is
     * posted.
     */
    public void onEvent(UpdatePatient event) {
        pageNo = 1;
        getData();
    }

    /**
     * The position passed in is a dataSet index, already shifted past the header by the caller.
     */
    public void showDialog(final int position) {
        // categories not loaded yet
        if (classify.isEmpty()) {
            return;
        }
        //选择方式
        String[] strings = new String[classify.size() - 1];
        for (int i = 0; i < classify.size() - 1; i++) {
            strings[i] = classify.get(i + 1).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("分类");
        builder.setItems(strings, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The patient id and the chosen category id are sent with expertId; the loading
                // dialog opened next is closed in onResponce or onFailure.
                String memberId = dataSet.get(position).getId();
                String id = classify.get(which + 1).getId();
                showLoadingDialog();
                ApiClient.getApiService()
                        .setClassify(String.valueOf(expertId), memberId,id, PatientFragment.this,
                                new TypeToken<ResultDO>() {
                                }.getType());
            }
        });
        builder.create().show();
    }

    /**
     * The answer arrives in onResponce under the "getAll" category path.
     */
    public void getClassify() {
        ApiClient.getApiService()
                .patientClassify(PatientFragment.this,
                        new TypeToken<ResultDO<List<MobiPatientCategory>>>() {
                        }.getType());
    }

    /**
     * Requests one page of 20 patients for the current page number, category and search text.
     */
    public void getData() {
        name = queryView.getText().toString();

        ApiClient.getApiService()
                .expertPatients(String.valueOf(expertId), catId, name, pageNo, 20, this,
                        new TypeToken<ResultDO<List<PatientResult>>>() {
                        }.getType());
    }

    /**
     * Dispatches on the endpoint path of the request. Each cast matches the TypeToken that was
     * passed when that request was made.
     */
    @Override
    public void onResponce(String key, Object result) {

        switch (key) {
            case "/mobi/expert/patients":
                // Ends any running pull or load-more indicator before the result code is checked,
                // passing 0 here and 1 in onFailure.
                refresh_view.refreshFinish(0);
                ResultDO<List<PatientResult>> resultDO = (ResultDO<List<PatientResult>>) result;
                if (resultDO.getCode() == 0) {
                    // Page 1 replaces the list and later pages append; for example, page 3 adds up
                    // to 20 rows after the 40 already shown.
                    if (pageNo == 1) {
                        dataSet.clear();
                    }
                    dataSet.addAll(resultDO.getResult());
                    // The empty layout is hidden even when the page returned no rows.
                    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                break;
            case "/mobi/patientCategory/getAll":
                ResultDO<List<MobiPatientCategory>> categoryResult = (ResultDO<List<MobiPatientCategory>>) result;
                if (categoryResult.getCode() == 0) {
                    // Rebuilt from scratch with the "all" entry first, so grid positions and the
                    // dialog's offset of one stay aligned with the list.
                    classify.clear();
                    MobiPatientCategory item = new MobiPatientCategory();
                    item.setName("全部");
                    item.setId("0");
                    classify.add(item);
                    classify.addAll(categoryResult.getResult());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(mContext, categoryResult.getMessage());
                }
                break;
            case "/mobi/patientCategory/setCat":
                dissMissDialog();
                // Only the code and message of this result are used.
                ResultDO setResult = (ResultDO) result;
                if (setResult.getCode() == 0) {
                    ToastUtils.showToast(mContext, "分类成功");
                    // The post reaches this fragment's own onEvent, which reloads page 1 so the
                    // new category shows.
                    EventBus.getDefault().post(new UpdatePatient());
                } else {
                    ToastUtils.showToast(mContext, setResult.getMessage());
                }

                break;
        }

    }

    /**
     * Serves all three requests without knowing which one failed, so it always closes the dialog,
     * ends the indicators and shows the error layout.
     */
    @Override
    public void onFailure() {
        dissMissDialog();
        refresh_view.refreshFinish(1);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }
}
