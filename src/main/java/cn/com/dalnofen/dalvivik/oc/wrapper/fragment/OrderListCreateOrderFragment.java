/*
 * Lets the user pick an order-creation date range, as a one-week or one-month preset or by
 * choosing start and end dates on a wheel picker. Tapping the start or end row makes that text
 * active and shows the picker; each picked date goes into the active text, then both texts are
 * copied into the request, where text containing the dash marker becomes an empty time. Confirm
 * puts the two dates in ascending order and hides the picker, and hiding the fragment also hides
 * the picker.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.oc.R;
import cn.com.dalnofen.dalvivik.oc.net.domain.req.OrderListReq;

import com.dalvivik.lib.wheelview.DateWheelPicker;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 订单列表--tab -- 2 下单时间
 */

public class OrderListCreateOrderFragment extends BaseOrderListFragment implements View.OnClickListener , DateWheelPicker.OnDateSelectedListener {
    /**
     * Format of every date shown, parsed and stored; the controller uses it for its defaults too.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * The request goes into the arguments and is read back in onActivityCreated.
     */
    public static OrderListCreateOrderFragment newInstance(OrderListReq req) {
        OrderListCreateOrderFragment fragment = new OrderListCreateOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MODEL, req);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the arguments; every date write goes here.
     */
    private OrderListReq request;

    private DateWheelPicker datePicker;
    private TextView startText;
    private TextView endText;

    // 记录时间选择结果
    private String selectedDate;


    // 游标前的控件  （选中,日期，星期，月1）
    private TextView activeView ;

    /**
     * Set once views exist; reset checks it so it never touches views that have not been created.
     */
    private  boolean hadInit = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_shift_create_order, container, false);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments come first because setDefaultDate ends by writing into the request.
        readArguments();
        initViews();
        hadInit = true;
    }


    private void readArguments() {
        if (getArguments() != null && getArguments().getSerializable(KEY_MODEL) != null) {
            request = (OrderListReq) getArguments().getSerializable(KEY_MODEL);
        }
    }


    private void initViews() {

        // getView is not null here because onCreateView has already returned the inflated layout.
        datePicker = (DateWheelPicker) getView().findViewById(R.id.date_picker);
        datePicker.getWvDays().setTextSize(14.0f);
        datePicker.getWvMonths().setTextSize(14.0f);
        datePicker.getWvYears().setTextSize(14.0f);
        startText = (TextView) getView().findViewById(R.id.tv_start);
        endText = (TextView) getView().findViewById(R.id.tv_end);
        // Picker changes arrive in onDateSelected.
        datePicker.registerOnDateSelectedListener(this);

        getView().findViewById(R.id.layout_start).setOnClickListener(this);
        getView().findViewById(R.id.layout_end).setOnClickListener(this);
        getView().findViewById(R.id.layout_week).setOnClickListener(this);
        getView().findViewById(R.id.layout_month).setOnClickListener(this);

        // Starts with the picker on today and the texts on the last seven days.
        setDefaultDate();
    }


    private void setDefaultDate(){
        datePicker.setDate(DateWheelPicker.DatePreset.CURRENT_DATE);
        setDefaultRange();
    }




    @Override
    public void reset() {

        // Times are cleared even before init; they then stay empty because the defaults below are
        // skipped.
        if (request !=null){
            request.setEndTime("");
            request.setStartTime("");
        }

        if (!hadInit) {
            return;
        }

        // 复位
        startText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
        endText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
        // Once views exist, the week range is written again, so after reset the request holds
        // seven days, not empty times.
        setDefaultDate();
    }

    /**
     * 处理时间选择回调
     *
     * @param date 时间 (以日历选择动作为主)
     */
    @Override
    public void onDateSelected(String date) {
        //日历selchange 时间未更改，不产生变化
        if (TextUtils.isEmpty(date)){
            // An empty value leaves the texts and the request unchanged.
            return;
        }

        // Any value containing the dash marker is stored as the bare marker, which
        // syncDatesToRequest later turns into an empty time.
        if (date.contains("——")){
            selectedDate = "——" ;
        }else {
            selectedDate = date;
        }

        // With no active row, as after a preset or after hiding, the pick changes nothing on
        // screen, but the request is still resynced from both texts.
        if (activeView != null ) {
            activeView.setText (selectedDate);
        }
        syncDatesToRequest();
    }

    /**
     * 同步时间
     */
    private void syncDatesToRequest() {

        // Reads both texts every time, so the request always mirrors the rows; text with the dash
        // marker maps to an empty string.
        String start = startText.getText().toString();
        String end = endText.getText().toString();
        if (start.contains("——")){
            request.setStartTime("");
        }else {
            request.setStartTime(start);
        }
        if (end.contains("——")){
            request.setEndTime("");
        }else {
            request.setEndTime(end);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int i = v.getId();
        // The tapped row is highlighted and the other dimmed, then the picker opens on that row's
        // current date.
        if (i == R.id.layout_start) {
            activeView = startText;
            startText.setTextColor(getContext().getResources().getColor(R.color.color_primary));
            endText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
            showPicker();
            // The picker is made visible before it is moved to the row's date.
            updatePickerForView(startText.getText().toString(),startText);
        } else if (i == R.id.layout_end) {
            activeView = endText;
            endText.setTextColor(getContext().getResources().getColor(R.color.color_primary));
            startText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
            showPicker();
            updatePickerForView(endText.getText().toString(),endText);
        } else if (i == R.id.layout_week) {
            activeView = null;
            endText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
            startText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
            setDefaultRange();
        } else if (i == R.id.layout_month) {
            activeView = null;
            endText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
            startText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
            setDefaultMonth();
        }
    }

    private void showPicker() {
        // Returns early when the picker is already visible.
        if (datePicker.getVisibility() == View.VISIBLE) {
            return;
        }
        datePicker.setVisibility(View.VISIBLE);
    }

    private void updatePickerForView(String date,View tv) {
        // wv change判断   日历一ui同步
        if (!TextUtils.isEmpty(date) && date.contains("——") ){
            // Text holding the dash marker moves the picker to its empty preset instead of being
            // passed as a date.
            datePicker.setDate(DateWheelPicker.DatePreset.EMPTY_DATE);
        }else {
            // Both branches pass the text unchanged; a view that is neither row leaves the picker
            // as it is.
            if (tv.getId() == startText.getId()){
                datePicker.setDate(date);
            }else if (tv.getId() == endText.getId()){
                datePicker.setDate(date);
            }
        }

    }



    /**
     * 设置一周默认
     */
    private void setDefaultRange() {
        // End is today and start is seven days earlier; both texts are then copied into the
        // request.
        String currentDate = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());

        SimpleDateFormat sdf = new SimpleDateFormat(OrderListCreateOrderFragment.DATE_PATTERN);
        Calendar tempCal = Calendar.getInstance();
        try {
            tempCal.setTime(sdf.parse(currentDate));

        } catch (ParseException e) {
        }
        // Calendar.add carries the seven-day step back across month or year boundaries.
        tempCal.add(Calendar.DAY_OF_MONTH, -7);

        endText.setText(currentDate);
        startText.setText(sdf.format(tempCal.getTime()));

        syncDatesToRequest();

    }



    /**
     * 设置一月默认
     */
    private void setDefaultMonth() {
        String currentDate = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(new Date());

        SimpleDateFormat sdf = new SimpleDateFormat(OrderListCreateOrderFragment.DATE_PATTERN);
        Calendar tempCal = Calendar.getInstance();
        try {
            tempCal.setTime(sdf.parse(currentDate));

        } catch (ParseException e) {
        }

        endText.setText(currentDate);
        // One calendar month back keeps the day of month where it can; Calendar clamps it when the
        // earlier month is shorter, so from the 31st the start lands on that month's last day.
        tempCal.add(Calendar.MONTH,-1);
        startText.setText(sdf.format(tempCal.getTime()));

        syncDatesToRequest();

    }




    /**
     * The null checks let this run before views exist; it also clears the active row so stray
     * picker events stop changing the texts.
     */
    private void hidePicker() {
        if (datePicker!= null){
            datePicker.setVisibility(View.GONE);
        }
        if (endText != null ) {
            endText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
        }
        if (startText != null){
            startText.setTextColor(getContext().getResources().getColor(R.color.text_secondary));
        }
        activeView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding matters: the controller's tab switch hides this fragment with
        // FragmentTransaction.hide, which collapses the picker and resets the highlights; becoming
        // visible changes nothing.
        if (!hidden) {
            //专注于处理已打开的情况 关闭隐藏回调的逻辑
            return;
        }
        hidePicker();
    }

    /**
     * 确定数据
     */
    @Override
    public void confirm() {
        // Orders the dates before the picker is collapsed.
        applyDateRange();
        hidePicker();
    }

    /**
     * 处理时间，从ui层上处理 时间的前后顺序
     */
    private void applyDateRange() {

        // Without views, returns and leaves the request as it was.
        if (startText == null || endText == null ){
           return;
        }
        String startString = startText.getText().toString();
        String endString = endText.getText().toString();
        // If either side is unset there is nothing to order, so the texts are only copied to the
        // request.
        if (startString.contains("——") || endString.contains("——")) {
            syncDatesToRequest();
        } else {
            //排序
            if (isBefore(startString, endString)) {
                // Equal or ascending dates are kept as they are.
                startText.setText(startString);
                endText.setText(endString);

                if (request !=null) {
                    request.setStartTime(startString);
                    request.setEndTime(endString);
                }
            } else {
                // A start later than the end swaps both texts and both request times, so choosing
                // start after end still yields an ascending range.
                startText.setText(endString);
                endText.setText(startString);
                request.setStartTime(endString);
                request.setEndTime(startString);
            }
        }
    }

    /**
     * 比较日期先后
     *
     * @return true-date1早于date2
     */
    public boolean isBefore(String date1, String date2) {
        // Equal strings count as before without parsing, so a single-day range is never swapped.
        if (date1.equals(date2)) {
            return true;
        }
        // Other pairs are parsed with DATE_PATTERN, which puts both at the start of their day, and
        // compared as instants.
        SimpleDateFormat dtFormat = new SimpleDateFormat(DATE_PATTERN);
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = dtFormat.parse(date1);
            dt2 = dtFormat.parse(date2);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (dt1.before(dt2)) {
            return true;
        } else {
            return false;
        }
    }
}
