/*
 * Full-screen popup with three wheels for year (1950 to 2500), month and day, whose items are
 * labels such as "1990年", "2月" and "28日". The constructor turns nonzero arguments into those
 * labels. init builds the label lists, finds the index of each preset label and starts each wheel
 * there. Picking a year or month stores its label and calls checkDay, which gives the day wheel
 * 31, 30, 29 or 28 labels to fit the month and the leap year. Submit dismisses and hands the
 * listener the three stored labels joined, for example "1990年2月28日"; cancel only dismisses.
 */
package com.fenrora.dongdong.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenrora.dongdong.R;
import com.fenrora.lib.widget.WheelView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Index i on the year wheel is year i + 1950, so with YEAR_END there are 2500 - 1950 + 1 = 551
     * years.
     */
    public static final int YEAR_START = 1950;
    private static final int YEAR_END = 2500;
    private static final String TAG = "DatePickerPopup";
    private Context mContext;
    private OnCompleteListener mOnCompleteListener;
    private ArrayList<String> mYears;
    /**
     * Used when the constructor gets 0 for a part. It must match the "%d年" format exactly, or init
     * finds no index for it.
     */
    private String mSelectedYear = "1990年";
    private ArrayList<String> mMonths;
    private String mSelectedMonth = "1月";
    private ArrayList<String> mDays;
    private String mSelectedDay = "1日";
    /**
     * Months are matched by label against mSelectedMonth. A month that is neither listed here nor
     * "2月" gets all 31 days.
     */
    public final LinkedList<String> MON_30_DAYS = new LinkedList<String>() {
        {
            add("4月");
            add("6月");
            add("9月");
            add("11月");
        }
    };

    /**
     * Month and day are 1-based, and 0 keeps the default label. A value with no matching label,
     * such as year 1900, leaves that wheel at index 0, but the stored label still reads "1900年".
     */
    public DatePickerPopup(Context context, int year, int mon, int day) {
        super(context);
        mContext = context;
        if (year != 0) {
            mSelectedYear = year + "年";
        }
        if (mon != 0) {
            mSelectedMonth = mon +"月";
        }
        if (day != 0) {
            mSelectedDay = day + "日";
        }
        init();
    }

    private void init() {
        View mRootView = LayoutInflater.from(mContext).inflate(R.layout.popup_date_picker, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // Gives the popup a fully transparent background drawable. Together with the focusable and
        // outside-touch flags, this lets touches outside the content and the back key close it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        int yearSelection = 0;
        int monthSelection = 0;
        int daySelection = 0;
        // Index 20 here is "1970年", since 1950 + 20 = 1970. yearSelection keeps the index of the
        // label equal to mSelectedYear.
        mYears = new ArrayList<>(YEAR_END - YEAR_START + 1);
        for (int i = 0; i < YEAR_END - YEAR_START + 1; i++) {
            String tmp = String.format("%d年", i + YEAR_START);
            mYears.add(tmp);
            if(mSelectedYear.equals(tmp)) {
                yearSelection = i;
                Log.e(TAG, "init: yearSelection = " + yearSelection);
            }
        }
        mMonths = new ArrayList<>(12);
        for (int i = 0; i < 12; i++) {
            String tmp = String.format("%d月", i + 1);
            mMonths.add(tmp);
            if(mSelectedMonth.equals(tmp)) {
                monthSelection = i;
                Log.e(TAG, "init: monthSelection = " + monthSelection);
            }
        }
        mDays = new ArrayList<>(31);
        for (int i = 0; i < 31; i++) {
            String tmp = String.format("%d日", i + 1);
            mDays.add(tmp);
            if(mSelectedDay.equals(tmp)) {
                daySelection = i;
                Log.e(TAG, "init: daySelection = " + daySelection);
            }
        }
        final WheelView dayWheel = ((WheelView) mRootView.findViewById(R.id.day_wheel_view));
        dayWheel.setItems(mDays);
        // setSeletion takes a list index, not a day number: day 15 is index 14.
        dayWheel.setSeletion(daySelection);
        dayWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            // A day change never alters list lengths, so unlike the other two wheels this one only
            // records its label.
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                mSelectedDay = item;
            }
        });
        WheelView yearWheel = ((WheelView) mRootView.findViewById(R.id.year_wheel_view));
        yearWheel.setItems(mYears);
        yearWheel.setSeletion(yearSelection);
        yearWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                mSelectedYear = item;
                // The year is stored before checkDay runs, so the February check reads the new
                // year.
                checkDay(dayWheel);
            }
        });
        WheelView monthWheel = ((WheelView) mRootView.findViewById(R.id.month_wheel_view));
        monthWheel.setItems(mMonths);
        monthWheel.setSeletion(monthSelection);
        monthWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                mSelectedMonth = item;
                checkDay(dayWheel);
            }
        });
        mRootView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        mRootView.findViewById(R.id.submit_btn).setOnClickListener(this);
        // The given month may be shorter than 31 days, e.g. February.
        checkDay(dayWheel);
    }

    /**
     * Rebuilds the day list from the stored month and year, then puts back the index the wheel
     * had. For "2月" of "2000年", 2000 % 400 == 0 gives 29 days. For "1900年", 1900 % 100 == 0 and
     * 1900 % 400 != 0 give 28.
     */
    private void checkDay(WheelView dayWheel) {
        //处理不可能出现的月份与天数组合
        int seletedIndex = dayWheel.getSeletedIndex();
        // All 31 labels, for months with 31 days.
        List<String> days = mDays;
        if (MON_30_DAYS.contains(mSelectedMonth)) {
            // A view of the first 30 labels, "1日" to "30日", and not a copy of them.
            days = mDays.subList(0, 30);
        } else if("2月".equalsIgnoreCase(mSelectedMonth)) {
            // A well-formed label is four digits plus "年", for example "1990年", which is 5 chars.
            // Any other length returns and leaves the day wheel as it is.
            if(mSelectedYear == null || mSelectedYear.length() != 5) { //长度不对
                return;
            }
            int year = Integer.parseInt(mSelectedYear.substring(0, 4));
            if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                days = mDays.subList(0, 29);
                Log.e(TAG, "onSelected: 闰年 : " + days.get(days.size() - 1));
            } else {
                days = mDays.subList(0, 28);
                Log.e(TAG, "onSelected: 平年 : " + days.get(days.size() - 1));
            }
        }
        dayWheel.setItems(days);
        // Restores the earlier index, which may be past the end of a shorter list, for example
        // index 30 after a switch to a 30-day month.
        dayWheel.setSeletion(seletedIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // The popup is dismissed first, and the listener runs after.
                dismiss();
                if(mOnCompleteListener != null) {
                    // Joins the stored labels as they are, so the result carries the 年, 月 and 日
                    // suffixes and has no zero padding.
                    mOnCompleteListener.onComplete(String.format("%s%s%s", mSelectedYear, mSelectedMonth, mSelectedDay));
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 事件监听接口
     * */
    public interface OnCompleteListener {
        /**
         * Receives the joined labels, for example "1990年1月1日".
         */
        void onComplete(String date);
    }

    /**
     * 设置监听器
     */
    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        // Can stay null, in which case submit only dismisses.
        this.mOnCompleteListener = onCompleteListener;
    }
}
