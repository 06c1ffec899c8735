/*
 * Shows a paged list of the logged-in expert's orders, filtered by a status taken from the
 * fragment arguments, and handles the actions a user can take on each row. getData requests page
 * pageNo, and onResponce either replaces the list (page 1) or appends the new rows, then picks the
 * empty-layout state. Pull-to-refresh, a tap on the empty layout and an UpdateOrder event all
 * reset pageNo to 1, while load-more increments it. Row callbacks from OrderAdapter open screens
 * or send action requests. A successful action posts UpdateOrder, which reaches onEvent here and
 * reloads the list. Calls must run in order: onCreate reads the status, onCreateView binds the
 * views, and onActivityCreated sets the adapter and expertId before the first getData.
 */
package com.valrerel.xinyue.expert.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.EmptyLayout;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.activity.order.ConsultActivity;
import com.valrerel.xinyue.expert.activity.order.OrderDetailActivity;
import com.valrerel.xinyue.expert.adapter.OrderAdapter;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.event.UpdateOrder;
import com.valrerel.xinyue.expert.model.MobiOrderResults;
import com.valrerel.xinyue.expert.voip.VideoActivity;
import com.valrerel.xinyue.expert.voip.VoIPCallHelper;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface, OrderAdapter.CartCallback {
    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and are null before that
     * call and after unbind.
     */
    @Bind(R.id.list_view)
    ListView listView;
    @Bind(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;
    /**
     * This list instance is handed to OrderAdapter. onResponce clears or extends it and then calls
     * notifyDataSetChanged, and every row callback indexes it by position.
     */
    private List<MobiOrderResults> dataSet = new ArrayList<>();
    private OrderAdapter orderAdapter;
    /**
     * status comes from the "type" argument and expertId from the application's expert result.
     * pageNo counts from 1.
     */
    int status, expertId, pageNo = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle. If the "type" key is missing,
        // getInt reads it as 0.
        this.status = getArguments().getInt("type");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(this.getActivity()).inflate(
                R.layout.common_listview, null);
        // Binding must happen before onActivityCreated, which uses listView, emptyLayout and
        // materialRefreshLayout straight away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering lets onEvent receive UpdateOrder, including the events that onResponce posts
        // after a successful action.
        EventBus.getDefault().register(this);
        // expertId has to be set before getData, because every list request sends it.
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        // The adapter is attached before the first request so the response always has an adapter
        // to notify.
        orderAdapter = new OrderAdapter(mContext, dataSet, this);
        listView.setAdapter(orderAdapter);

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
                    // Tapping the empty layout restarts from page 1. The loading check ignores
                    // taps while a load is already running.
                    pageNo = 1;
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    getData();
                }
            }
        });
        // This is the initial load, with pageNo still at 1.
        getData();

        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                pageNo = 1;
                getData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                //加载
                ++pageNo;
                // pageNo is raised before the request. For example, with pages 1 and 2 shown,
                // load-more asks for page 3 and onResponce appends its rows instead of replacing
                // them.
                getData();
            }
        });

        // This turns on the load-more gesture, which leads to onRefreshLoadMore above.
        materialRefreshLayout.setLoadMore(true);
    }

    /**
     * Reloads from page 1 so row statuses reflect a change made by an action request.
     */
    public void onEvent(UpdateOrder event) {
        pageNo = 1;
        getData();
    }


    /**
     * Sends the current expertId, status and pageNo. The TypeToken tells the client to parse the
     * reply as a ResultDO holding a list of MobiOrderResults, which arrives in onResponce under
     * the request path.
     */
    private void getData() {
        ApiClient.getApiService().orderList(expertId, status, pageNo, this, new TypeToken<ResultDO<List<MobiOrderResults>>>() {
        }.getType());
    }

    @Override
    public void onResponce(String key, Object urlResult) {
        // Responses are dispatched by request path, and any key not listed here is ignored.
        switch (key) {
            case "/mobi/order/expertOrders":
                // Both indicators are stopped because the response does not say whether a refresh
                // or a load-more started the request.
                materialRefreshLayout.finishRefresh();
                materialRefreshLayout.finishRefreshLoadMore();

                ResultDO<List<MobiOrderResults>> resultDO = (ResultDO<List<MobiOrderResults>>) urlResult;
                if (resultDO.getCode() == 0) {
                    // Page 1 replaces the rows and later pages append. For example, 10 rows plus a
                    // 10-row page 2 shows 20 rows, and a refresh that returns 10 rows goes back to
                    // 10.
                    if (pageNo == 1) {
                        dataSet.clear();
                    }
                    dataSet.addAll(resultDO.getResult());
                    // The check is on the whole list, so an empty later page leaves earlier rows
                    // visible with the empty layout hidden.
                    if (dataSet.size() == 0) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    } else {
                        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    }

                    orderAdapter.notifyDataSetChanged();
                } else {
                    // A non-zero code shows the error layout, and tapping it reloads from page 1.
                    emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
                break;

            case "/mobi/order/resetOrderStatus":
                // This case and the next three share one pattern: on success, show a toast and
                // post UpdateOrder so onEvent reloads the list; otherwise, show the server's
                // message.
                ResultDO resultDO_reset = (ResultDO) urlResult;
                if (resultDO_reset.getCode() == 0) {
                    ToastUtils.showToast(mContext, "重置成功");
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext, resultDO_reset.getMessage());
                }
                break;

            case "/mobi/order/setWaitComment":
                ResultDO resultDO_comment = (ResultDO) urlResult;
                if (resultDO_comment.getCode() == 0) {
                    ToastUtils.showToast(mContext, "设置成功");
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext, resultDO_comment.getMessage());
                }
                break;


            case "/mobi/order/updateStatusToWaitComment":
                ResultDO resultDO_wait = (ResultDO) urlResult;
                if (resultDO_wait.getCode() == 0) {
                    ToastUtils.showToast(mContext, "设置成功");
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext, resultDO_wait.getMessage());
                }
                break;

            case "/mobi/test/refundApply":
                ResultDO resultDO_refund = (ResultDO) urlResult;
                if (resultDO_refund.getCode() == 0) {
                    ToastUtils.showToast(mContext, "订单取消成功");
                    EventBus.getDefault().post(new UpdateOrder());
                } else {
                    ToastUtils.showToast(mContext, resultDO_refund.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // onFailure receives no key, so a failed action request also stops both indicators and
        // shows the error layout, just as a failed list request does.
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void reply(int position) {
        //回复
        intent = new Intent(mContext, ConsultActivity.class);
        // The order id is passed as a String extra.
        intent.putExtra("orderId", String.valueOf(dataSet.get(position).getId()));
        startActivity(intent);
    }

    @Override
    public void setComment(int position) {
        //设置待点评
        String orderId = String.valueOf(dataSet.get(position).getId());
        String experId = String.valueOf(dataSet.get(position).getExpertId());
        // Unlike reSet, this sends the request straight away without a confirmation dialog. The
        // result arrives in onResponce.
        ApiClient.getApiService().setWaitComment(orderId, experId, this, new TypeToken<ResultDO>() {
        }.getType());
    }

    @Override
    public void reSet(final int position) {
        //重置
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示").setMessage("是否更改该订单？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The row is read from dataSet when the user confirms, not when the dialog opens,
                // so position indexes the list as it stands at that moment.
                String orderId = String.valueOf(dataSet.get(position).getId());
                String experId = String.valueOf(dataSet.get(position).getExpertId());
                ApiClient.getApiService().resetOrderStatus(orderId, experId, OrderListFragment.this, new TypeToken<ResultDO>() {
                }.getType());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void detail(int position) {
        //详情
        intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("orderId", String.valueOf(dataSet.get(position).getId()));
        // airClinicId is passed unconverted, unlike the orderId String.
        intent.putExtra("airClinicId", dataSet.get(position).getAirClinicId());
        startActivity(intent);
    }

    @Override
    public void lunach(final int position) {
        // Asks for confirmation, then starts VideoActivity as an outgoing video call to the member
        // on this row.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示").setMessage("是否拨打视频？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent callAction = new Intent(mContext, VideoActivity.class);
                VoIPCallHelper.mHandlerVideoCall = true;

                BaseApplication.getInstance().getMobiExpertResult();
                // The callee's display name and VoIP account both come from the order row.
                callAction.putExtra("com.valrerel.xinyue.expert.VoIP_CALL_NAME", dataSet.get(position).getMemberName());
                callAction.putExtra("com.valrerel.xinyue.expert.VoIP_CALL_NUMBER", dataSet.get(position).getVoipAccount());
                callAction.putExtra("com.ccp.phone.call_type", ECVoIPCallManager.CallType.VIDEO);
                callAction.putExtra("com.valrerel.xinyue.expert.VoIP_OUTGOING_CALL", true);
                callAction.putExtra("com.valrerel.xinyue.expert.intent.ACTION_VIDEO_CALLBACK", true);
                startActivity(callAction);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public void setVideofinish(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示").setMessage("您确定要完成该预约？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only the order id is sent here, with no expert id.
                ApiClient.getApiService().vedio(String.valueOf(dataSet.get(position).getId()), OrderListFragment.this, new TypeToken<ResultDO>() {
                }.getType());
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void apply(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The EditText is kept so the confirm handler can read whatever the user typed as the
        // refund reason, even if it is empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reason, null);
        final EditText reason = (EditText) view.findViewById(R.id.txtReason);
        builder.setView(view);
        builder.setTitle("申请退款").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The request is sent before the dialog is dismissed. Its result reaches
                // onResponce under the refund path, and on success that reloads the list.
                ApiClient.getApiService().refundApply(String.valueOf(dataSet.get(position).getId()),reason.getText().toString(), OrderListFragment.this, new TypeToken<ResultDO>() {
                }.getType());
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }
}
