/*
 * Shows a grid of second-level categories and hands the tapped one back to the hosting activity as
 * its result. On start it asks for second categories with an empty parent id. Tapping the title
 * opens a dialog with the category index, which is fetched again on each tap. The index reply
 * fills dataSet and posts message 1, which calls getSecondCategory for the entry at categoryType,
 * and that reply refills data, the grid's list. Picking an index row sets categoryType and loads
 * that entry's second categories, and onResponce tells the two replies apart by request path.
 */
package com.valrerel.xinyue.expert.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.PixUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.NoScrollListview;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.CategoryIndexAdapter;
import com.valrerel.xinyue.expert.adapter.SecondCategoryAdapter;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.Category;

import java.util.ArrayList;
import java.util.List;

public class ScanningFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.grid_view)
    GridView gridView;
    /**
     * Grid adapter over data, the second-level categories.
     */
    SecondCategoryAdapter mAdapter;
    /**
     * Dialog adapter over dataSet, the category index; one instance is shared by every dialog
     * opened from the title.
     */
    CategoryIndexAdapter adapter;
    int memberId;

    List<Category> dataSet = new ArrayList<>();
    List<Category> data = new ArrayList<>();
    /**
     * Position in dataSet of the chosen index entry. It starts at 0, so the first index entry is
     * used until the user picks another.
     */
    private int categoryType;
    int mItemSize;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_scan, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    /**
     * Message 1 runs getSecondCategory on the looper of the thread that created the fragment,
     * after the index reply is already in dataSet.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getSecondCategory();
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mItemSize = PixUtils.dip2px(mContext, 60);
        // Both adapters hold the same list objects that onResponce clears and refills, so
        // notifyDataSetChanged is enough to refresh them.
        mAdapter = new SecondCategoryAdapter(data, mContext);
        adapter = new CategoryIndexAdapter(dataSet, mContext);
        gridView.setAdapter(mAdapter);
        // The first load sends an empty parent id because no index entry is known yet.
        ApiClient.getApiService().secondCategory("", this, new TypeToken<ResultDO<List<Category>>>() {
        }.getType());
        //点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes data, the list behind the grid's adapter.
                intent.putExtra("image", data.get(position).getLogo());
                intent.putExtra("id", String.valueOf(data.get(position).getId()));
                // The caller gets the logo under "image" and the id as a String under "id".
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @OnClick(R.id.title)
    void imgTestShow() {
        // A new dialog is built on each tap, but it reuses the shared adapter, so the list shows
        // the old dataSet until the new categoryIndex reply replaces it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_category, null);
        NoScrollListview listview = (NoScrollListview)view.findViewById(R.id.listView);
        listview.setAdapter(adapter);
        getCategoryIndex();

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setPosition(position);
                adapter.notifyDataSetChanged();
                dialog.cancel();
                // categoryType is set before getSecondCategory because that method reads it to
                // choose the dataSet entry; picking row 2, for example, loads the second
                // categories of dataSet.get(2).
                categoryType = position;
                getSecondCategory();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With LEFT|TOP gravity, lp.x and lp.y are offsets from the top-left corner rather than
        // from the center.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        lp.x = 0; // 新位置X坐标
        lp.y = 72; // 新位置Y坐标
        lp.alpha = 0.8f; // 透明度
        dialogWindow.setAttributes(lp);
    }

    //获取分类索引
    private void getCategoryIndex() {
        // The reply arrives in onResponce under the /mobi/evaluation/categoryIndex key.
        ApiClient.getApiService().categoryIndex(this, new TypeToken<ResultDO<List<Category>>>() {
        }.getType());
    }

    /**
     * Runs after the index response or after a pick from the index list; an index without an entry
     * at categoryType (an empty one) loads nothing.
     */
    private void getSecondCategory() {
        if (categoryType >= dataSet.size()) {
            return;
        }
        ApiClient.getApiService().secondCategory(String.valueOf(dataSet.get(categoryType).getId()), this, new TypeToken<ResultDO<List<Category>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object result) {
        // Both requests report to this one callback, so the request path in key tells which list
        // to fill; any other key is ignored.
        switch (key){
            case "/mobi/evaluation/categoryIndex":
                ResultDO<List<Category>> resultDO = (ResultDO<List<Category>>) result;
                if (resultDO.getCode() == 0) {
                    dataSet.clear();
                    dataSet.addAll(resultDO.getResult());
                    adapter.notifyDataSetChanged();
                    // After each index load the second categories are reloaded for categoryType.
                    // Going through mHandler runs that on a later loop pass instead of inside this
                    // callback.
                    mHandler.sendEmptyMessage(1);
                } else {
                    // A nonzero code shows the server's message and leaves dataSet and the dialog
                    // list as they were.
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
            case "/mobi/evaluation/secondCategory":
                ResultDO<List<Category>> secondResult = (ResultDO<List<Category>>) result;
                if (secondResult.getCode() == 0){
                    data.clear();
                    data.addAll(secondResult.getResult());
                    mAdapter.notifyDataSetChanged();
                }else {
                    // As with the index, a failed reply leaves the grid showing its previous data.
                    ToastUtils.showToast(mContext, secondResult.getMessage());
                }
                break;
        }
    }

    /**
     * A failed request changes no state, so both lists keep their last contents.
     */
    @Override
    public void onFailure() {

    }



}
