/*
 * Shows year, month and day wheels in an inflated layout and reports the chosen date as a
 * yyyy-MM-dd string. Each wheel shows a list of labels with a unit suffix, plus a trailing "——"
 * item when empty dates are on. The wheel listeners turn the chosen label back into a number and
 * rebuild the day list through changeDay when the year or month changes. Each listener then calls
 * notifyDate, which formats the numbers and calls the registered listener. Picking the empty item
 * on any wheel empties all three and moves the other two wheels to their empty items.
 */
package com.dalvivik.lib.wheelview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.adc.area.ListWheelAdapter;
import com.dalvivik.lib.wheelview.listener.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择日期
 */

public class DateWheelPicker extends LinearLayout {


    private LinearLayout mRootLayout;
    private WheelView wvYears, wvMonths, wvDays;
    private static final String sYEAR_UNIT = "年";
    private static final String sMONTH_UNIT = "月";
    private static final String sDAY_UNIT = "日";
    public static final String sEMPTY_DATE = "——";
    public static final String sEMPTY_RESULT = "——-——-——";

    /**
     * Selected year, month (1 to 12) and day numbers: 0 before any selection, -1 once an empty
     * item is picked.
     */
    private int mSelectedYearInt = 0;
    private int mSelectedMonthInt = 0;
    private int mSelectedDayInt = 0;
    /**
     * Last date passed to the listener, used by notifyDate to drop repeats; "" until the first
     * notification.
     */
    private String mResult = "";
    private boolean hasEmptyDate = false; //是否有空缺日期
    private DaysSelectedListener mDaysSelectedListener;  //天滑轮滚动监听接口
    private MonthsSelectedListener mMonthsSelectedListener; //月滑轮滚动监听接口
    private YearsSelectedListener mYearsSelectedListener;  //年滑轮滚动监听接口

    private int mEndYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * One below the first listed year, because initDateModel starts at mStartYear + 1; by default
     * the years run from ten years ago plus one up to this year, for example 2015 to 2024.
     */
    private int mStartYear = mEndYear - 10;
    /**
     * Labels such as "2024年", "3月" and "5日", with the empty item last when hasEmptyDate is set.
     */
    private List<String> yearsList = new ArrayList<>();
    private List<String> monthsList = new ArrayList<>();
    private List<String> daysList = new LinkedList<>();


    /**
     * 监听滑轮选择日期改变回调
     */
    private OnDateSelectedListener mIOnDateSelectedListener;

    /**
     * 预设时间
     */
    public enum DatePreset {
        /**
         * 当前日期
         */
        CURRENT_DATE,
        /**
         * 空日期
         */
        EMPTY_DATE
    }


    public DateWheelPicker(Context context) {
        this(context,null);
    }

    public DateWheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);


    }

    /**
     * The one- and two-argument constructors reach this one with defStyleAttr 0, so every path
     * ends in init.
     */
    public DateWheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DateWheelPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheel_view_date_picker, this);


        mRootLayout = (LinearLayout) findViewById(R.id.wheel_root_layout);

        wvYears = (WheelView) findViewById(R.id.wheel_year);
        wvMonths = (WheelView) findViewById(R.id.wheel_month);
        wvDays = (WheelView) findViewById(R.id.wheel_day);

        mYearsSelectedListener = new YearsSelectedListener();
        mMonthsSelectedListener = new MonthsSelectedListener();
        mDaysSelectedListener = new DaysSelectedListener();

        wvYears.setOnItemSelectedListener(mYearsSelectedListener);
        wvMonths.setOnItemSelectedListener(mMonthsSelectedListener);
        wvDays.setOnItemSelectedListener(mDaysSelectedListener);


        // 设置“是否循环滚动”
        setWheelViewCyclic(false);
        // 启用“空缺日期”item
        setHasEmptyDate(true);

        initPicker();
    }

    /**
     * 设置是否有“空缺日期”item
     *
     * @param hasEmptyDate 为true时，启用空缺的日期item
     */
    public void setHasEmptyDate(boolean hasEmptyDate) {
        // Only stores the flag; the lists change on the next initDateModel, which initPicker and
        // setYearRange run.
        this.hasEmptyDate = hasEmptyDate;
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic true为循环，false为不循环
     */

    public void setWheelViewCyclic(boolean cyclic) {
        wvYears.setCyclic(cyclic);
        wvMonths.setCyclic(cyclic);
        wvDays.setCyclic(cyclic);
    }


    /**
     * 初始化滑轮数据
     */
    private void initPicker() {
        initDateModel();
        wvYears.setAdapter(new ListWheelAdapter<>(yearsList));
        wvMonths.setAdapter(new ListWheelAdapter<>(monthsList));
        wvDays.setAdapter(new ListWheelAdapter<>(daysList));
        // Runs after the adapters are set, because setDate looks up positions in the lists the
        // wheels now show.
        setDate(DatePreset.CURRENT_DATE);
    }

    /**
     * 初始化日期数据
     */
    private void initDateModel() {
        yearsList.clear();
        monthsList.clear();
        for (int i = mStartYear + 1; i <= mEndYear; i++) {
            yearsList.add(String.valueOf(i + sYEAR_UNIT));
        }
        for (int i = 1; i <= 12; i++) {
            monthsList.add(String.valueOf(i + sMONTH_UNIT));
        }
        if (hasEmptyDate) {
            yearsList.add(sEMPTY_DATE);
            monthsList.add(sEMPTY_DATE);

        }
        // Starts with 31 days; changeDay trims the list once a year and month are both chosen.
        initDays(-1);
    }

    /**
     * 初始化日滑轮的数据
     *
     * @param rightItemCount day滑轮上除空缺item外还有几个数据，-1时为31
     */
    private void initDays(int rightItemCount) {
        daysList.clear();
        // -1 stands for "no month known yet" and gives the longest month.
        if (rightItemCount == -1) {
            rightItemCount = 31;
        }
        for (int i = 1; i <= rightItemCount; i++) {
            daysList.add(String.valueOf(i + sDAY_UNIT));
        }
        if (hasEmptyDate) {
            daysList.add(sEMPTY_DATE);
        }
    }


    /**
     * 改变日滑轮的日期数据，1.在联动切换月份的变化时   2.在处理闰年时
     */
    private void changeDay() {
        // Without a real year and month the month length is unknown, so the day list is left as it
        // is.
        if (mSelectedYearInt == -1 || mSelectedMonthInt == -1) {
            return;
        }
        // Day numbers start at 1, so day d sits at index d - 1; its label is kept so the same day
        // can be selected again in the new list.
        String mConstantSelectedDay = (String) wvDays.getAdapter().getItem(mSelectedDayInt - 1);
        initDays(getDaysByYearMonth(mSelectedYearInt, mSelectedMonthInt));
        wvDays.setAdapter(new ListWheelAdapter<>(daysList));
        wvDays.invalidate();
        if (daysList.contains(mConstantSelectedDay)) {
            wvDays.setCurrentItem(daysList.indexOf(mConstantSelectedDay));
        } else {
            // A day beyond the new month's length falls back to the last real day: with 31
            // selected and February 2024 chosen, the list holds 29 days plus the empty item, so
            // index 28 ("29日") is selected.
            wvDays.setCurrentItem(hasEmptyDate ? daysList.size() - 2 : daysList.size() - 1);
        }
    }

    /**
     * 根据年月来判断，月的天数
     */
    private int getDaysByYearMonth(int year, int month) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Rolling the first day back by one wraps inside the same month to its last day without
        // changing the month: year 2024, month 2 gives 29, year 2023 gives 28.
        mCalendar.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDays = mCalendar.get(Calendar.DAY_OF_MONTH);
        return maxDays;
    }


    /**
     * 结果与上次的mResult相同时不再重复回调OnDateSelectedListener（空结果除外）
     */
    private void notifyDate() {

        // DateFormat.parse(String) stops reading once the pattern is matched, so the trailing "-"
        // is left unread; 2024, 3 and 5 give "2024-3-5-" and then "2024-03-05".
        String mCalendarDateString = mSelectedYearInt + "-" + mSelectedMonthInt + "-" + mSelectedDayInt + "-";
        String mIntactDateString;

        if (mSelectedYearInt == -1 || mSelectedMonthInt == -1 || mSelectedDayInt == -1) {
            mIntactDateString = sEMPTY_RESULT;
        } else {
            SimpleDateFormat originFormat = new SimpleDateFormat("yyyy-M-d");
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = originFormat.parse(mCalendarDateString);
            } catch (Exception e) {

            }
            mIntactDateString = targetFormat.format(date);
        }

        // A repeated real date is not reported again, but the empty result is reported every time
        // it is reached.
        if (!mIntactDateString.equals(sEMPTY_RESULT) && mIntactDateString.equals(mResult)) {
            return;
        }

        mResult = mIntactDateString;
        if (mIOnDateSelectedListener != null) {
            mIOnDateSelectedListener.onDateSelected(mResult);
        }
    }

    /**
     * 注册OnDateSelectedListener接口
     */
    public void registerOnDateSelectedListener(OnDateSelectedListener listener) {
        this.mIOnDateSelectedListener = listener;
    }


    /**
     * 定位到具体时间日期
     *
     * @param datePreset 预置定位的日期
     */
    public void setDate(@NonNull DatePreset datePreset) {
        if (datePreset == DatePreset.CURRENT_DATE) {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            // indexOf gives -1 when a label is missing, such as a current year outside the range,
            // which is why setYearRange checks the year first.
            wvYears.setCurrentItem(yearsList.indexOf(currentYear + sYEAR_UNIT));
            wvMonths.setCurrentItem(monthsList.indexOf(currentMonth + sMONTH_UNIT));
            wvDays.setCurrentItem(daysList.indexOf(currentDay + sDAY_UNIT));
        } else {
            // The last item is the empty item when hasEmptyDate is set; otherwise it is the last
            // year, December and the last listed day.
            wvYears.setCurrentItem(yearsList.size() - 1);
            wvMonths.setCurrentItem(monthsList.size() - 1);
            wvDays.setCurrentItem(daysList.size() - 1);
        }
    }

    /**
     * 定位到具体时间日期
     *
     * @param input 格式为年-月-日，各部分的前导0会被去掉，防止在'012'等数据内容出现的情况
     */
    public void setDate(@NonNull String input) {

        if (TextUtils.isEmpty(input)) {
            return;
        }

        String[] split = input.split("-");
        // Input that does not split into exactly three parts is ignored without error.
        if (split != null && split.length == 3) {

            // Leading zeros are stripped to match the labels: "2024-03-05" looks up "2024年", "3月"
            // and "5日".
            String yearStr = split[0].replaceAll("^(0+)", "");
            String monthStr = split[1].replaceAll("^(0+)", "");
            String dayStr = split[2].replaceAll("^(0+)", "");
            try {
                wvYears.setCurrentItem(yearsList.indexOf(yearStr + sYEAR_UNIT));
                wvMonths.setCurrentItem(monthsList.indexOf(monthStr + sMONTH_UNIT));
                // The day is looked up in the current day list, which may be shorter than 31 after
                // changeDay.
                wvDays.setCurrentItem(daysList.indexOf(dayStr + sDAY_UNIT));
            } catch (Exception e) {
                throw new IllegalArgumentException("传入的时间有误");
            }
        }
    }


    /**
     * 设置起止年份
     */
    public void setYearRange(int startYear, int endYear) {
        if (startYear > endYear) {
            throw new IllegalArgumentException("起始并不能大于终止年份");
        }
        // Stored one lower because initDateModel starts at mStartYear + 1, so startYear itself is
        // the first year listed; equal years give a single-year wheel.
        this.mStartYear = startYear - 1;
        this.mEndYear = endYear;

        initDateModel();
        // The lists are rebuilt first so the current date can be looked up within the new range.
        // If the current year is outside that range, the wheels go to their last items instead.
        if (yearsList.contains(Calendar.getInstance().get(Calendar.YEAR) + sYEAR_UNIT)) {
            setDate(DatePreset.CURRENT_DATE);
        } else {
            setDate(DatePreset.EMPTY_DATE);
        }
    }

    /**
     * 获取所选择的日期，yyyy-MM-dd格式，未选择时为空字符串
     */
    public String getResultDate() {
        // Hides the empty marker and the not-yet-reported state behind one empty string.
        if (TextUtils.isEmpty(mResult) || mResult.equals(sEMPTY_RESULT)) {
            return "";
        }
        return mResult;
    }


    /**
     * 获取年的滑轮wheel对象
     */
    public WheelView getWvYears() {
        return wvYears;
    }

    /**
     * 获取月的滑轮wheel对象
     */
    public WheelView getWvMonths() {
        return wvMonths;
    }

    /**
     * 获取天的滑轮wheel对象
     */
    public WheelView getWvDays() {
        return wvDays;
    }


    public interface OnDateSelectedListener {
        /**
         * 滑轮选中监听回调
         *
         * @param resultDate yyyy-MM-dd
         */
        void onDateSelected(String resultDate);
    }


    /**
     * Each listener reads the label at the wheel's index and strips the unit to get the number.
     */
    private class YearsSelectedListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(View v, int index) {
            // An empty list gives no label to read, so the event is dropped.
            if (yearsList.isEmpty())
                return;

            String currentItem = yearsList.get(index);
            if (sEMPTY_DATE.equals(currentItem)) {
                mSelectedYearInt = -1;
                mSelectedMonthInt = -1;
                mSelectedDayInt = -1;
                // The other wheels' listeners are detached while they move to their empty items,
                // so their handlers cannot run during the move; they are attached again right
                // after.
                wvMonths.setOnItemSelectedListener(null);
                wvDays.setOnItemSelectedListener(null);
                wvMonths.setCurrentItem(monthsList.size() - 1);
                wvDays.setCurrentItem(daysList.size() - 1);
                wvMonths.setOnItemSelectedListener(mMonthsSelectedListener);
                wvDays.setOnItemSelectedListener(mDaysSelectedListener);

            } else {
                mSelectedYearInt = Integer.valueOf(currentItem.replace(sYEAR_UNIT, ""));
                // A new year can change February's length, so the day list is rebuilt before
                // reporting.
                changeDay();
            }

            notifyDate();
        }
    }

    private class MonthsSelectedListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(View v, int index) {

            if (monthsList.isEmpty())
                return;

            String currentItem = monthsList.get(index);
            if (sEMPTY_DATE.equals(currentItem)) {
                mSelectedYearInt = -1;
                mSelectedMonthInt = -1;
                mSelectedDayInt = -1;
                wvYears.setOnItemSelectedListener(null);
                wvDays.setOnItemSelectedListener(null);
                wvYears.setCurrentItem(yearsList.size() - 1);
                wvDays.setCurrentItem(daysList.size() - 1);
                wvYears.setOnItemSelectedListener(mYearsSelectedListener);
                wvDays.setOnItemSelectedListener(mDaysSelectedListener);
            } else {
                mSelectedMonthInt = Integer.valueOf(currentItem.replace(sMONTH_UNIT, ""));
                // A new month changes the day count, so the day list is rebuilt before reporting.
                changeDay();
            }
            notifyDate();
        }
    }


    private class DaysSelectedListener implements OnItemSelectedListener {
        @Override
        public void onItemSelected(View v, int index) {
            if (daysList.isEmpty())
                return;

            String currentItem = daysList.get(index);
            if (sEMPTY_DATE.equals(currentItem)) {
                mSelectedYearInt = -1;
                mSelectedMonthInt = -1;
                mSelectedDayInt = -1;
                wvYears.setOnItemSelectedListener(null);
                wvMonths.setOnItemSelectedListener(null);
                wvYears.setCurrentItem(yearsList.size() - 1);
                wvMonths.setCurrentItem(monthsList.size() - 1);
                wvYears.setOnItemSelectedListener(mYearsSelectedListener);
                wvMonths.setOnItemSelectedListener(mMonthsSelectedListener);
            } else {
                // A day change does not affect the other wheels, so changeDay is not called here.
                mSelectedDayInt = Integer.valueOf(currentItem.replace(sDAY_UNIT, ""));
            }
            notifyDate();
        }
    }


    /**
     * 设置背景色
     *
     * @param color 背景色
     */
    public void setBackGroundColor(@ColorInt int color) {
        // Colours the inner root layout from the inflated view instead of this view itself.
        mRootLayout.setBackgroundColor(color);
    }


}
