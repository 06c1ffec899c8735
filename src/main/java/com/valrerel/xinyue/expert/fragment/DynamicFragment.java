/*
 * Shows a paged list of dynamics for one category type, fetched from the /mobi/dynamic/dynamics
 * endpoint and drawn through DynamicAdapter. onCreateView inflates and binds the views;
 * onActivityCreated then reads the type flag, registers for bus events, wires refresh, load-more
 * and click handlers, and requests the first page. Each request passes this fragment as the
 * callback, so replies land in onResponce, which stops the refresh indicators, dismisses the
 * dialog and switches on the URL to either merge a page into dataSet or toggle a like. Bus events
 * can switch the category, reload the first page or attach a new comment to a listed item.
 */
package com.valrerel.xinyue.expert.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.Community.CommentsActivity;
import com.valrerel.xinyue.expert.activity.Community.ShowBigImage;
import com.valrerel.xinyue.expert.adapter.DynamicAdapter;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpdateDynamic;
import com.valrerel.xinyue.expert.event.UpdateDynamicData;
import com.valrerel.xinyue.expert.model.DynamicCommentResult;
import com.valrerel.xinyue.expert.model.DynamicResult;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface{
    @Bind(R.id.refresh_layout)
    MaterialRefreshLayout materialRefreshLayout;
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Page numbers start at 1. Refreshes, the empty-layout click and the events reset it to 1, and
     * load-more adds one. The list is replaced only when a reply arrives while pageNo is 1.
     */
    private int pageNo = 1;
    /**
     * Category type from the "flag" argument, 0 when no arguments are given; UpdateDynamic events
     * whose type parses to another number are ignored.
     */
    private int flag;
    /**
     * Id of the signed-in expert, sent with every list request and like.
     */
    private int memberId;
    private List<DynamicResult> dataSet = new ArrayList<>();
    /**
     * Dynamic id of the last like tapped; the doGood reply reads it to find the item to toggle.
     */
    Long id;
    /**
     * Holds the dynamic whose comments screen was opened last.
     */
    Long MyCommentId;
    /**
     * Category id sent with every list request; null until an UpdateDynamic event for this flag
     * sets it.
     */
    String catId;
    /**
     * Built over dataSet itself, so changes to dataSet appear once notifyDataSetChanged is called.
     */
    private DynamicAdapter mAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            flag = getArguments().getInt("flag");
         }

        // Registration lets the UpdateDynamic, UpdateDynamicData and DynamicCommentResult events
        // reach the onEvent methods below.
        EventBus.getDefault().register(this);
        memberId = BaseApplication.getInstance().getMobiExpertResult().getId();
        // The loading state stays until a reply switches it to no data, hidden or error.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mAdapter = new DynamicAdapter(mContext, dataSet);
        listView.setAdapter(mAdapter);
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                pageNo++;
                getData();
            }
        });
        // Requests page 1, since pageNo starts at 1.
        getData();
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                getData();
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter routes its clickable views here; any id not listed is treated as an
                // image and must carry an Integer index under tag_second and a list of paths under
                // tag_first.
                switch (v.getId()){
                    case R.id.comment:
                       // The dynamic id is read from the tag stored under R.id.delete, not
                       // R.id.comment.
                       Long dynamicId = (Long) v.getTag(R.id.delete);
                        MyCommentId = dynamicId;
                        intent = new Intent(mContext, CommentsActivity.class);
                        intent.putExtra("id", dynamicId);
                        startActivity(intent);
                        break;
                   // Name, avatar and delete clicks do nothing here.
                   case R.id.name:
                        break;
                    case R.id.phraise:
                        id = (Long) v.getTag(R.id.phraise);
                        // The reply returns through onResponce under the doGood URL, where the
                        // item's like state is flipped.
                        ApiClient.getApiService().doGood(String.valueOf(id), String.valueOf(memberId), DynamicFragment.this, new TypeToken<ResultDO<List<String>>>(){}.getType());
                         break;
                    case R.id.avater:
                        break;
                    case R.id.delete:
                        break;
                    default:
                        int index = (int) v.getTag(R.id.tag_second);
                        ArrayList<String> path = (ArrayList<String> )v.getTag(R.id.tag_first);
                        Intent intent = new Intent(mContext, ShowBigImage.class);
                        intent.putExtra("data",path);
                        intent.putExtra("index", index);
                        startActivity(intent);
                        break;
                }
            }
        });

         // Items here are DynamicCommentResult rows, so the comments screen opens with both the
         // dynamic id and the tapped comment id.
         mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 intent = new Intent(mContext, CommentsActivity.class);
                 DynamicCommentResult commentResult = (DynamicCommentResult) parent.getAdapter().getItem(position);
                 intent.putExtra("id", commentResult.getDynamicId());
                 intent.putExtra("CommentId", commentResult.getId());
                 MyCommentId = commentResult.getDynamicId();
                 startActivity(intent);
             }
         });
    }

    public void onEvent(UpdateDynamic event){
        String catIdType =  event.getType();
        // parseInt throws NumberFormatException when the event type is not a number.
        int catIdResult = Integer.parseInt(catIdType);
        if(catIdResult == flag){
            catId = event.getCatId();
            // Unlike getData, this path shows a loading dialog, which onResponce or onFailure
            // dismisses.
            showLoadingDialog();
            pageNo = 1;
            ApiClient.getApiService().dynamics(pageNo,catId, String.valueOf(flag), String.valueOf(memberId), 10, String.valueOf(1), this, new TypeToken<ResultDO<List<DynamicResult>>>() {}.getType());
        }
    }
    /**
     * Reloads page 1 whatever the flag, keeping the current catId.
     */
    public void onEvent(UpdateDynamicData event){
        pageNo = 1;
        ApiClient.getApiService().dynamics(pageNo, catId, String.valueOf(flag), String.valueOf(memberId), 10, String.valueOf(1), this, new TypeToken<ResultDO<List<DynamicResult>>>() {}.getType());
    }
    public void onEvent(DynamicCommentResult result){
        // Adds the comment to each loaded item whose id matches its dynamic id, then redraws the
        // list.
        for(DynamicResult item: dataSet){
            if(item.getId() == result.getDynamicId()){
                item.getComments().add(result);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    public void getData(){
        // Always asks for 10 items of page pageNo with the current catId and flag.
        ApiClient.getApiService().dynamics(pageNo, catId, String.valueOf(flag), String.valueOf(memberId), 10, String.valueOf(1), this, new TypeToken<ResultDO<List<DynamicResult>>>() {}.getType());
    }
    @Override
    public void onResponce(String url, Object object) {
        // Both indicators are stopped because either a refresh or a load-more may be running; the
        // null check covers replies arriving while the views are not bound.
        if(materialRefreshLayout!=null){
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        dissMissDialog();
        switch(url){
            case "/mobi/dynamic/dynamics":
                ResultDO<List<DynamicResult>> result = (ResultDO<List<DynamicResult>>) object;
                if(result.getCode() == 0){
                    // Page 1 replaces the list and later pages append: with 10 items loaded and a
                    // 10-item reply, a refresh leaves 10 and a load-more leaves 20.
                    if(pageNo == 1)
                      dataSet.clear();
                    dataSet.addAll(result.getResult());
                     // Emptiness is judged on the merged list, so an empty later page keeps the
                     // existing items shown.
                     if(dataSet.size() == 0){
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }else{
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    // A nonzero code shows the error state even when earlier pages are still
                    // listed.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                break;
            case "/mobi/dynamic/doGood":
                ResultDO<List<String>> goodResult = (ResultDO<List<String>>) object;
                if(goodResult.getCode() == 0){
                    for(DynamicResult item: dataSet){
                        // The user's name is added to or removed from the likers list as isGood
                        // flips between 0 and 1.
                        if(id != null && id.equals(item.getId())){
                            if(item.getIsGood() == 0){
                                item.setIsGood(1);
                                item.getGoods().add(BaseApplication.getInstance().getMobiExpertResult().getName());
                            }else{
                                item.setIsGood(0);
                                item.getGoods().remove(BaseApplication.getInstance().getMobiExpertResult().getName());
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default: break;
        }
    }

    @Override
    public void onFailure() {
        if(materialRefreshLayout!=null){
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        dissMissDialog();
    }
}
