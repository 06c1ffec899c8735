/*
 * Shows a two-week calendar starting tomorrow, lets the expert pick a day and a booking type, and
 * then edits the time slots open for that day. onActivityCreated turns the 14 days into rows of
 * month headers and week rows keyed by weekday, and MyAdapter draws them. Tapping a date stores it
 * in myDate and the chosen type in orderType, then calls getDate. onResponce filters the
 * expertTime reply by orderType into dataSet and posts message 1 or 2 to open the text or the
 * video time dialog. Each dialog lists the slots saved for myDate, and on OK it sends the selected
 * times back with editTime or setSixTime.
 */
package com.valrerel.xinyue.expert.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.DeviceUtils;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.adapter.TimeAdapter;
import com.valrerel.xinyue.expert.adapter.VideoTimeAdapter;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.base.BaseFragment;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiExpertDateResult;
import com.valrerel.xinyue.expert.model.MobiExpertTimeResult;
import com.valrerel.xinyue.expert.model.TimeSelectResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableFragment extends BaseFragment implements ApiServiceImpl.HttpResponseInterface, TimeAdapter.TimeCallBack {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, because SUNDAY is 1. The same strings are the
     * weekday keys of each week-row map.
     */
    String[] weeks = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    /**
     * Month of the last placed date; the row-building loop compares each day against it to find a
     * month change.
     */
    private int month;
    int expertId;
    @Bind(R.id.listview)
    ListView gridView;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageView back;
    /**
     * Date entries of the type matching orderType from the last expertTime reply; each carries a
     * date string and its time slots.
     */
    List<MobiExpertDateResult> dataSet = new ArrayList<>();
    /**
     * Slots for myDate shown in the text time dialog; setTime changes their type in place.
     */
    List<MobiExpertTimeResult> data = new ArrayList<>();
    /**
     * Slots for myDate shown in the video dialog; on OK this field is replaced by the adapter's
     * list.
     */
    List<MobiExpertTimeResult> videoData = new ArrayList<>();
    /**
     * times, videoTimes and counts are scratch lists that each OK press rebuilds and joins into
     * request parameters.
     */
    List<String> times = new ArrayList<>();
    List<String> videoTimes = new ArrayList<>();
    List<String> counts = new ArrayList<>();
    /**
     * Date picked in the calendar, in the form YYYY-MM-DD, which the dialogs compare with each
     * entry's date.
     */
    String myDate;
    private TimeAdapter adapter;
    private VideoTimeAdapter mAdapter;
    /**
     * Index of the tapped item in the three-item booking menu, 0 to 2. It chooses the reply list,
     * the dialog and the type sent by editTime.
     */
    int orderType;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.calendar, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Opens the dialogs on the looper of the thread that created the fragment, once the expertTime
     * reply is already in dataSet.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //文本时间弹框
                    showTimeDialog();
                    break;
                case 2:
                    //视频时间弹框
                    showVideoDialog();
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        title.setText("时间表");
        back.setVisibility(View.GONE);
        // The application must already hold the expert's result; its id is sent by getDate,
        // editTime and setSixTime.
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        //构造Map集合
        List<Map<String, String>> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        //从明天开始
        calendar.add(Calendar.DATE, 1);
        // month starts at tomorrow's month, so the first day causes no second header; the first
        // header is added just below.
        int currentMonth = calendar.get(Calendar.MONTH);
        month = currentMonth;
        //添加第一个月分
        Map<String, String> map = new HashMap<>();
        map.put("name", "month");
        // Headers join the year, the literal 年, the month and 月. The month is padded to two digits
        // after adding 1, because Calendar.MONTH counts from 0; MONTH 2 gives 03.
        map.put("value", calendar.get(Calendar.YEAR) + "年" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月");
        days.add(map);

        Map<String, String> dayMap = new HashMap<>();

        // Each of the 14 days lands in the current week row under its weekday key. If tomorrow is
        // a Thursday, row one gets THU, FRI and SAT and closes. Row two then runs SUN to SAT, and
        // row three gets SUN to WED and closes at i == 13.
        for (int i = 0; i < 14; i++) {
            currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // On a month change, the partial row is closed first and labelled with the previous
            // day's year and month, which is the last day of the old month. Then a header for the
            // new month is added and a fresh row starts. An empty map, as right after a Saturday,
            // is not added.
            if (currentMonth != month) {
                month = currentMonth;
                if (dayMap != null && dayMap.size() > 0) {
                    Calendar lastDayCalendar = Calendar.getInstance();//记录月
                    lastDayCalendar.setTimeInMillis(calendar.getTimeInMillis());
                    lastDayCalendar.add(Calendar.DATE, -1);
                    dayMap.put("name", "day");
                    dayMap.put("value", lastDayCalendar.get(Calendar.YEAR) + "-" + String.format("%02d", lastDayCalendar.get(Calendar.MONTH) + 1));
                    days.add(dayMap);
                }
                Map<String, String> monthMap = new HashMap<>();
                monthMap.put("name", "month");
                monthMap.put("value", calendar.get(Calendar.YEAR) + "年" + String.format("%02d", calendar.get(Calendar.MONTH) + 1) + "月");
                days.add(monthMap);
                dayMap = new HashMap<>();
            }
            dayMap.put("name", "day");
            // Day numbers are stored without padding; the click handler pads them to two digits.
            dayMap.put(weeks[currentDay - 1], "" + day);
            // Saturday ends a week row, and the next day starts a fresh map.
            if (currentDay == Calendar.SATURDAY) {
                // A row's value holds only the year and month, for example YYYY-03; the day is
                // appended on click.
                dayMap.put("value", calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1)+ "");
                days.add(dayMap);
                dayMap = new HashMap<>();
            }
            // The last day closes the partial row, unless a Saturday already closed it.
            if (i == 13 && currentDay != Calendar.SATURDAY) {
                dayMap.put("name", "day");
                dayMap.put("value", calendar.get(Calendar.YEAR) + "-" + String.format("%02d", calendar.get(Calendar.MONTH) + 1));
                days.add(dayMap);
            }
            calendar.add(Calendar.DATE, 1);
        }
        // days is built once here; MyAdapter keeps the same list and it is not rebuilt later.
        gridView.setAdapter(new MyAdapter(days, mContext));
    }

    //获取时间表

    public void getDate() {
        showLoadingDialog();
        ApiClient.getApiService().expertTime(String.valueOf(expertId), this, new TypeToken<ResultDO<TimeSelectResult>>() {
        }.getType());
    }

    /**
     * Draws each map in days as either a month header or a seven-cell week row, inflating a new
     * view on every getView call.
     */
    public class MyAdapter extends BaseAdapter {
        List<Map<String, String>> days;
        private Context mContext;

        public MyAdapter(List<Map<String, String>> days, Context mContext) {
            this.days = days;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cell ids run SUN to SAT in the same order as weeks, so ids[i] shows the day stored
            // under weeks[i].
            int[] ids = new int[]{R.id.day_1, R.id.day_2, R.id.day_3, R.id.day_4, R.id.day_5, R.id.day_6, R.id.day_7};
            if (getItem(position).get("name") == null) {
            }
            // Every map built in onActivityCreated has a name of month or day, and anything other
            // than month is drawn as a week row.
            if (getItem(position).get("name").equals("month")) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_month, null, false);
                TextView tv = (TextView) convertView.findViewById(R.id.month);
                tv.setText(getItem(position).get("value"));
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_day, null, false);
                for (int i = 0; i < 7; i++) {
                    TextView tv = (TextView) convertView.findViewById(ids[i]);
                    // The tag carries the cell's weekday index into the click code that all seven
                    // cells share.
                    tv.setTag(i);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String day;
                            int id = (Integer) v.getTag();
                            // Pads the day to two digits. For a row valued YYYY-03, cell 7 gives
                            // YYYY-03-07 and cell 15 gives YYYY-03-15, the form the dialogs match
                            // against.
                            if (Integer.parseInt(getItem(position).get(weeks[id])) < 10){
                                day ="-0"+ getItem(position).get(weeks[id]);
                            }else {
                                day = "-"+ getItem(position).get(weeks[id]);
                            }
                            myDate = getItem(position).get("value") + day;
                            // The item index becomes orderType before getDate runs, since
                            // onResponce reads it to choose the reply list and the dialog.
                            String[] items = new String[]{"电话咨询预约", "在线诊间预约", "视频/面对面预约"};
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    //当点击后list会返回此项的索引值
                                    orderType = item;
                                    dialog.dismiss();
                                    getDate();
                                }
                            });
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    });
                    if (getItem(position).get(weeks[i]) != null) {
                        tv.setText(getItem(position).get(weeks[i]));//添加日期
                    } else {
                        // A disabled cell gets no clicks, so the handler above only parses days
                        // that exist in the row.
                        tv.setEnabled(false);
                    }
                }
            }

            return convertView;
        }
    }

    /**
     * Collects every slot of each dataSet entry whose date equals myDate; a date with no match
     * gives an empty list. TimeAdapter reports toggles through setTime, which edits these same
     * items.
     */
    public void showTimeDialog() {
        data.clear();
        for (int j = 0; j < dataSet.size(); j++) {
            if (dataSet.get(j).getDate().equals(myDate)) {
                data.addAll(dataSet.get(j).getTimes());
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time, null);
        builder.setView(view);
        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtDate.setText(myDate);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        // A new adapter is made for each dialog, and the adapter field lets setTime refresh it.
        adapter = new TimeAdapter(mContext, data, this);
        listView.setAdapter(adapter);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //设置时间
                times.clear();
                // Only slots of type 0 are sent; setTime sets 0 on select and 2 on deselect. Slots
                // A(0), B(2) and C(0), for example, send A and C joined by
                // StringUtils.listToString.
                for (MobiExpertTimeResult item : data) {
                    if (item.getType() == 0) {
                        times.add(item.getTime());
                    }
                }
                String timeList = StringUtils.listToString(times);
                String type = "0";
                // orderType 2 sends type 1, and any other orderType sends 0.
                if (orderType == 2) {
                    type = "1";
                }
                ApiClient.getApiService().editTime(String.valueOf(expertId), myDate, timeList, type, TableFragment.this, new TypeToken<ResultDO>() {
                }.getType());
            }
        });
        dialog.show();
        // Sizes are applied after show(), and both width and height come from the screen width; a
        // screen 1080 px wide gives a window 864 wide and 1026 high.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (DeviceUtils.getDisplay(mContext).widthPixels * 0.8);
        params.height = (int) (DeviceUtils.getDisplay(mContext).widthPixels * 0.95);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Uses the same date filter as showTimeDialog, but fills videoData, shows a plain Dialog with
     * no title, and sends a typed count with each selected slot on OK.
     */
    public void showVideoDialog() {
        videoData.clear();
        for (int i = 0; i < dataSet.size(); i++) {
            if (dataSet.get(i).getDate().equals(myDate)) {
                videoData.addAll(dataSet.get(i).getTimes());
            }
        }
        final Dialog dialog = new Dialog(getActivity());
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time, null);
        TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtDate.setText(myDate);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        mAdapter = new VideoTimeAdapter(mContext, videoData);
        listView.setAdapter(mAdapter);
        // requestWindowFeature is called before setContentView, as Android requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = (Button) view.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                videoTimes.clear();
                counts.clear();
                // The slots are read back from the adapter, so the loop uses the types the adapter
                // holds after the user's changes.
                videoData = mAdapter.getDataSet();
                for (int i = 0; i < videoData.size(); i++) {
                    if (videoData.get(i).getType() == 0) {
                        // Row i is read as listView child i: dialog_time lays out every row.
                        EditText countEdit = (EditText) listView.getChildAt(i).findViewById(R.id.txtCount);
                        videoTimes.add(videoData.get(i).getTime());
                        // videoTimes and counts grow in step, so the nth time pairs with the nth
                        // count in the two joined strings.
                        counts.add(countEdit.getText().toString());
                    }
                }
                String timeList = StringUtils.listToString(videoTimes);
                String countList = StringUtils.listToString(counts);
                showLoadingDialog();
                ApiClient.getApiService().setSixTime(String.valueOf(expertId), myDate, timeList, countList, TableFragment.this, new TypeToken<ResultDO>() {
                }.getType());
            }
        });
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (DeviceUtils.getDisplay(mContext).widthPixels * 0.8);
        params.height = (int) (DeviceUtils.getDisplay(mContext).widthPixels * 0.95);
        dialog.getWindow().setAttributes(params);
    }

    @Override
    public void onResponce(String key, Object result) {
        // Every reply closes the loading dialog first, and the request path in key chooses the
        // handling; an unknown key only closes it.
        dissMissDialog();
        switch (key) {
            case "/mobi/expertTime/expertTime":
                //获取时间表
                ResultDO<TimeSelectResult> resultDO = (ResultDO<TimeSelectResult>) result;
                if (resultDO.getCode() == 0) {
                    dataSet.clear();
                    // orderType picks the reply list: 0 takes the phone results with the text
                    // dialog, 1 the six results with the video dialog, and any other value the
                    // other results with the text dialog.
                    if (orderType == 0) {
                        dataSet.addAll(resultDO.getResult().getPhoneResults());
                        // The dialog opens through mHandler, so it appears after this callback
                        // returns.
                        mHandler.sendEmptyMessage(1);
                    } else if (orderType == 1) {
                        dataSet.addAll(resultDO.getResult().getSixResults());
                        mHandler.sendEmptyMessage(2);
                    } else {
                        dataSet.addAll(resultDO.getResult().getOtherResults());
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }

                break;
            case "/mobi/expertTime/editTime":
                //设置时间
                dissMissDialog();
                ResultDO setResult = (ResultDO) result;
                // Neither save reply updates dataSet; the next date tap fetches the schedule again
                // through getDate.
                if (setResult.getCode() == 0) {
                    ToastUtils.showToast(mContext, "时间设置成功");
                } else {
                    ToastUtils.showToast(mContext, setResult.getMessage());
                }
                break;
            case "/mobi/test/setSixTime":
                dissMissDialog();
                ResultDO setSixResult = (ResultDO) result;
                if (setSixResult.getCode() == 0) {
                    ToastUtils.showToast(mContext, "时间设置成功");
                } else {
                    ToastUtils.showToast(mContext, setSixResult.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // On failure only the loading dialog is closed, and no dialog opens.
        dissMissDialog();
    }

    @Override
    public void setTime(int position, boolean bol) {
        MobiExpertTimeResult item = data.get(position);
        if (bol) {
            //被选中
            item.setType(0);
        } else {
            //被取消
            item.setType(2);
        }
        adapter.notifyDataSetChanged();
    }
}
