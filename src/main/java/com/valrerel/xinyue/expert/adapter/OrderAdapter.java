/*
 * Feeds an AdapterView with one row per consultation order (MobiOrderResults) and turns taps into
 * calls on a CartCallback. getView reuses rows through ViewHolder. It picks the icon and the
 * visible time and address rows from the order's method string, then the status text, buttons and
 * labels from its integer status. Each clickable view gets the row position as its tag and this
 * adapter as its listener. onClick reads the tag back and chooses a callback by view id, status
 * and method.
 */
package com.valrerel.xinyue.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.model.MobiOrderResults;

import java.util.List;

public class OrderAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference, not copied. Positions stored in click tags index straight into it, so if
     * items are removed without rebinding, a tag can point past the end or at a different order.
     */
    private List<MobiOrderResults> dataSet;
    /**
     * Receives every action from onClick, so it must be non-null before any row is tapped.
     */
    private CartCallback cartCallback;

    public OrderAdapter(Context context, List<MobiOrderResults> dataSet, CartCallback cartCallback) {
        mContext = context;
        this.dataSet = dataSet;
        this.cartCallback = cartCallback;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position set in getView, and the cast unboxes it. A view reaching
        // here without a tag would throw NullPointerException.
        int position = (int) v.getTag();
        MobiOrderResults item = dataSet.get(position);
        // Only the four ids below get this listener, and each branch picks first by status, then
        // by method. For example, a status 1 order with method 视频 sends btn_ok to lunach,
        // btn_success to setVideofinish and btn_cancel to apply.
        switch (v.getId()) {
            case R.id.viewOrder:
                cartCallback.detail(position);
                break;
            // The action matches the label getView gave btn_ok. Status 1 text and phone rows show
            // 取消预约 and go to apply. Status 2 phone shows 更改状态 and goes to reSet. Status 2 text,
            // status 3 and status 4 go to reply.
            case R.id.btn_ok:
                if (item.getStatus() == 1) {
                    // Methods are compared with equals on the returned value. A null method throws
                    // NullPointerException, and a method outside these five makes the tap do
                    // nothing.
                    if (item.getMethod().equals("文字")) {
                        cartCallback.apply(position);
                    } else if (item.getMethod().equals("面对面")) {
                        cartCallback.setComment(position);
                    } else if (item.getMethod().equals("视频")) {
                        cartCallback.lunach(position);
                    } else if (item.getMethod().equals("6分钟短视频")) {
                        cartCallback.lunach(position);
                    } else if (item.getMethod().equals("电话")) {
                        cartCallback.apply(position);
                    }
                } else if (item.getStatus() == 2) {
                    if (item.getMethod().equals("电话")) {
                        cartCallback.reSet(position);
                    } else if (item.getMethod().equals("文字")) {
                        cartCallback.reply(position);
                    }
                } else if (item.getStatus() == 3) {
                    cartCallback.reply(position);
                } else if (item.getStatus() == 4) {
                    cartCallback.reply(position);
                }
                break;
            // A status 1 face-to-face row labels btn_success 取消预约 and sends it to apply. Status 4
            // labels it 取消订单 and also sends it to apply. Video rows keep 完成视频 and go to
            // setVideofinish.
            case R.id.btn_success:
                if (item.getStatus() == 1) {
                    if (item.getMethod().equals("视频")) {
                        cartCallback.setVideofinish(position);
                    } else if (item.getMethod().equals("6分钟短视频")) {
                        cartCallback.setVideofinish(position);
                    } else if (item.getMethod().equals("面对面")) {
                        cartCallback.apply(position);
                    }
                } else if (item.getStatus() == 4) {
                    cartCallback.apply(position);
                }

                break;
            // getView shows btn_cancel only for status 1 video and short-video rows, so only those
            // two methods are handled.
            case R.id.btn_cancel:
                if (item.getStatus() == 1) {
                    if (item.getMethod().equals("视频")) {
                        cartCallback.apply(position);
                    } else if (item.getMethod().equals("6分钟短视频")) {
                        cartCallback.apply(position);
                    }
                }
                break;
        }
    }

    @Override
    public int getCount() {
        // The count follows the live list, and both getView and onClick assume positions below
        // this size.
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // stored in the root view's tag. Otherwise the tag already holds that holder, so nothing
        // else may overwrite the root view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_order_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MobiOrderResults item = dataSet.get(position);
        // btn_success starts hidden and labelled 完成视频, and btn_cancel hidden, on every bind; only
        // the status branches that need them show them again.
        viewHolder.btn_success.setVisibility(View.GONE);
        viewHolder.btn_cancel.setVisibility(View.GONE);
        viewHolder.btn_success.setText("完成视频");
        // The raw method string is both shown here and tested by every branch below.
        viewHolder.txtType.setText(item.getMethod());
        // Text rows hide both time and address. Phone and any unmatched method show time only, and
        // face-to-face shows both. For example, 6分钟短视频 falls to the else branch and gets the video
        // icon.
        if (item.getMethod().equals("文字")) {
            viewHolder.imgType.setImageResource(R.drawable.appointment_word);
            viewHolder.txtTimeLabel.setVisibility(View.GONE);
            viewHolder.txtTime.setVisibility(View.GONE);
            viewHolder.txtAddressLabel.setVisibility(View.GONE);
            viewHolder.txtAddress.setVisibility(View.GONE);

        } else if (item.getMethod().equals("电话")) {
            viewHolder.imgType.setImageResource(R.drawable.appointment_phone);
            viewHolder.txtAddressLabel.setVisibility(View.GONE);
            viewHolder.txtAddress.setVisibility(View.GONE);
            viewHolder.txtTime.setVisibility(View.VISIBLE);
            viewHolder.txtTimeLabel.setVisibility(View.VISIBLE);
        } else if (item.getMethod().equals("面对面")) {
            // For status 1 the status block below runs later and shows viewButton again,
            // overriding this hide.
            viewHolder.viewButton.setVisibility(View.GONE);
            viewHolder.imgType.setImageResource(R.drawable.appointment_facetoface);
            viewHolder.txtAddressLabel.setVisibility(View.VISIBLE);
            viewHolder.txtAddress.setVisibility(View.VISIBLE);
            viewHolder.txtTime.setVisibility(View.VISIBLE);
            viewHolder.txtTimeLabel.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgType.setImageResource(R.drawable.appointment_vediio);
            viewHolder.txtAddressLabel.setVisibility(View.GONE);
            viewHolder.txtAddress.setVisibility(View.GONE);
            viewHolder.txtTime.setVisibility(View.VISIBLE);
            viewHolder.txtTimeLabel.setVisibility(View.VISIBLE);

        }
        // This block runs after the method block, so its viewButton choice wins. Statuses outside
        // 0–6 set nothing here, so txtState and viewButton keep what the reused row last showed.
        if (item.getStatus() == 0) {
            viewHolder.txtState.setText("待付款");
            viewHolder.viewButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 1) {
            viewHolder.txtState.setText("待咨询");
            viewHolder.viewButton.setVisibility(View.VISIBLE);
            if (item.getMethod().equals("文字")) {
                viewHolder.btn_ok.setText("取消预约");
                viewHolder.btn_cancel.setVisibility(View.GONE);
                viewHolder.btn_ok.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_success.setVisibility(View.GONE);
            } else if (item.getMethod().equals("电话")) {
                viewHolder.btn_ok.setText("取消预约");
                viewHolder.btn_cancel.setVisibility(View.GONE);
                viewHolder.btn_ok.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_success.setVisibility(View.GONE);
            } else if (item.getMethod().equals("面对面")) {
                viewHolder.btn_cancel.setVisibility(View.GONE);
                viewHolder.btn_ok.setText("完成预约");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_success.setText("取消预约");
                viewHolder.btn_success.setVisibility(View.VISIBLE);
                viewHolder.btn_success.setTag(position);
                viewHolder.btn_success.setOnClickListener(this);
            } else if (item.getMethod().equals("视频")) {
                viewHolder.btn_cancel.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel.setTag(position);
                viewHolder.btn_cancel.setOnClickListener(this);
                viewHolder.btn_ok.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setText("发起视频");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_success.setVisibility(View.VISIBLE);
                viewHolder.btn_success.setTag(position);
                viewHolder.btn_success.setOnClickListener(this);
            } else if (item.getMethod().equals("6分钟短视频")) {
                viewHolder.btn_cancel.setVisibility(View.VISIBLE);
                viewHolder.btn_cancel.setTag(position);
                viewHolder.btn_cancel.setOnClickListener(this);
                viewHolder.btn_ok.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setText("发起视频");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
                viewHolder.btn_success.setVisibility(View.VISIBLE);
                viewHolder.btn_success.setTag(position);
                viewHolder.btn_success.setOnClickListener(this);
            }
        } else if (item.getStatus() == 2) {
            viewHolder.txtState.setText("待评价");
            // viewButton is hidden first and shown again only for phone or text rows. A phone row
            // whose isReset is 1 hides it once more, leaving no 更改状态 button to tap.
            viewHolder.btn_cancel.setVisibility(View.GONE);
            viewHolder.viewButton.setVisibility(View.GONE);
            if (item.getMethod().equals("电话")) {
                viewHolder.viewButton.setVisibility(View.VISIBLE);
                if (item.getIsReset() == 1) {
                    viewHolder.viewButton.setVisibility(View.GONE);
                }
                viewHolder.btn_ok.setText("更改状态");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
            } else if (item.getMethod().equals("文字")) {
                viewHolder.viewButton.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setText("追加回复");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
            }
        } else if (item.getStatus() == 3) {
            viewHolder.txtState.setText("已完成");
            viewHolder.viewButton.setVisibility(View.GONE);
            if (item.getMethod().equals("文字")) {
                viewHolder.viewButton.setVisibility(View.VISIBLE);
                viewHolder.btn_ok.setText("查看对话");
                viewHolder.btn_ok.setTag(position);
                viewHolder.btn_ok.setOnClickListener(this);
            }
        } else if (item.getStatus() == 4) {
            viewHolder.txtState.setText("待回复");
            // Status 4 shows btn_ok as 回复 and btn_success as 取消订单, matching the status 4 branches
            // in onClick (reply and apply).
            viewHolder.btn_success.setVisibility(View.VISIBLE);
            viewHolder.btn_ok.setVisibility(View.VISIBLE);
            viewHolder.btn_ok.setText("回复");
            viewHolder.btn_ok.setTag(position);
            viewHolder.btn_ok.setOnClickListener(this);
            viewHolder.btn_success.setText("取消订单");
            viewHolder.btn_success.setTag(position);
            viewHolder.btn_success.setOnClickListener(this);
            viewHolder.btn_cancel.setVisibility(View.GONE);
            viewHolder.viewButton.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 5) {
            // Statuses 5 and 6 only change the label and hide the buttons, so their rows offer no
            // actions beyond detail.
            viewHolder.txtState.setText("退款中");
            viewHolder.viewButton.setVisibility(View.GONE);
        } else if (item.getStatus() == 6) {
            viewHolder.txtState.setText("已取消");
            viewHolder.viewButton.setVisibility(View.GONE);
        }
        // These are filled for every row whatever the status, including time and address when
        // their rows are hidden.
        viewHolder.txtExpert.setText(item.getMemberName());
        viewHolder.txtTime.setText(item.getTime());
        viewHolder.txtAddress.setText(item.getAddress());
        // Appends 元 to the fee's string form.
        viewHolder.txtCharge.setText(item.getTotalFee() + "元");

        // viewOrder is wired on every bind, so a tap on the row body always reaches detail with
        // the current position.
        viewHolder.viewOrder.setTag(position);
        viewHolder.viewOrder.setOnClickListener(this);
        return convertView;
    }

    /**
     * Every method takes a row position that indexes the adapter's dataSet. onClick decides which
     * one runs from view id, status and method; setComment, for instance, is reached only by a
     * status 1 face-to-face btn_ok tap.
     */
    public interface CartCallback {

        void apply(int position);

        void reply(int position);//追加咨询

        void setComment(int position);//确认面对面

        void setVideofinish(int position);//确认视频完成

        void reSet(int position);//重置状态

        void lunach(int position);//发起视频

        void detail(int position);//订单详情
    }

    class ViewHolder {

        @Bind(R.id.imgType)
        ImageView imgType;
        @Bind(R.id.txtType)
        TextView txtType;
        @Bind(R.id.txtState)
        TextView txtState;
        @Bind(R.id.txtExpert)
        TextView txtExpert;
        @Bind(R.id.txtTime)
        TextView txtTime;
        @Bind(R.id.txtTimeLabel)
        TextView txtTimeLabel;
        @Bind(R.id.txtAddress)
        TextView txtAddress;
        @Bind(R.id.txtAddressLabel)
        TextView txtAddressLabel;
        @Bind(R.id.txtCharge)
        TextView txtCharge;
        @Bind(R.id.btn_ok)
        Button btn_ok;
        @Bind(R.id.viewButton)
        RelativeLayout viewButton;
        @Bind(R.id.viewOrder)
        LinearLayout viewOrder;
        @Bind(R.id.btn_success)
        Button btn_success;
        @Bind(R.id.btn_cancel)
        Button btn_cancel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
