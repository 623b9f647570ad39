/*
 * Shows one month as a header row of weekday titles above 42 clickable day cells in six rows of
 * seven. showMonth fills cellDates with "yyyy-M-d" keys for 42 consecutive days, starting on the
 * Sunday on or before the 1st. refreshCells then colors and decorates each cell by looking its key
 * up in the background and mark maps. Both maps are keyed by date string, so their entries stay
 * valid when the month changes. previousMonth and nextMonth wrap the year and notify the month
 * listener, and a click finds its date through the cell's tag index.
 */
package com.meltelix.tchy.consignee.view.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历控件：一行星期标题加6行7列的日期格子，显示当月和前后相邻月份补齐的日期。
 * 日期字符串格式为"yyyy-M-d"，月份从1开始。
 */
public class KCalendar extends LinearLayout {

    /**
     * The month is 1-based and comes from the clicked cell's own date, so a gray cell from the
     * previous or next month reports that month, not the one on display.
     */
    public interface OnDateClickListener {
        void onDateClick(int year, int month, String date);
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(int year, int month);
    }

    private static final String[] WEEK_TITLES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private int calendarYear;
    private int calendarMonth;
    /**
     * cells and cellDates are parallel arrays indexed row * 7 + col; cellDates[i] is the date key
     * currently shown in cells[i].
     */
    private final TextView[] cells = new TextView[ROWS * 7];
    private final String[] cellDates = new String[ROWS * 7];
    // 日期背景(选中等)，按日期保存，翻月后仍然有效
    private final Map<String, Integer> dateBackgrounds = new HashMap<String, Integer>();
    // 标记的日期，值为标记图片资源，0表示画一个默认的小圆点
    private final Map<String, Integer> markedDates = new HashMap<String, Integer>();
    private OnDateClickListener dateClickListener;
    private OnMonthChangeListener monthChangeListener;

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initViews(context);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so it is shifted to the 1-based month that showMonth expects.
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initViews(Context context) {
        LinearLayout titleRow = new LinearLayout(context);
        for (String title : WEEK_TITLES) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextColor(Color.GRAY);
            titleView.setPadding(0, dp(6), 0, dp(6));
            // Zero width with weight 1 makes the seven titles split the row width evenly; the day
            // cells use the same scheme, so the columns line up.
            titleRow.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        DateClickListener clickListener = new DateClickListener();
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight(dp(40));
                // The tag stores the cell's index, which DateClickListener uses to read the
                // matching entry of cellDates.
                cell.setTag(row * 7 + col);
                cell.setOnClickListener(clickListener);
                cells[row * 7 + col] = cell;
                rowLayout.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            }
            // Each row gets height 0 and weight 1, so the six rows share the height left below the
            // title row equally.
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    public int getCalendarMonth() {
        return calendarMonth;
    }

    /**
     * 显示指定年月(月份从1开始)。
     */
    public void showMonth(int year, int month) {
        calendarYear = year;
        calendarMonth = month;
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time-of-day fields, so only the date set next is used for the day
        // arithmetic.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // 第一格是本月1日所在周的星期日
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        // 42 days always cover the month: at most 6 leading days plus 31 days is 37, and the
        // trailing cells continue into the next month.
        for (int i = 0; i < cells.length; i++) {
            cellDates[i] = formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            cells[i].setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        refreshCells();
    }

    private static String formatDate(int year, int month, int day) {
        // No zero padding: (2014, 4, 1) gives "2014-4-1". Map keys, monthPrefix and today must all
        // use this same form to match.
        return year + "-" + month + "-" + day;
    }

    /**
     * 把"2014-04-01"这样带前导0的写法统一成"yyyy-M-d"。
     */
    private static String normalize(String date) {
        // A string that doesn't split into exactly three parts is returned unchanged. A
        // non-numeric part makes parseInt throw NumberFormatException.
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return date;
        }
        return formatDate(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                Integer.parseInt(parts[2].trim()));
    }

    private void refreshCells() {
        Calendar now = Calendar.getInstance();
        String today = formatDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        // The trailing dash keeps months apart: the prefix "2014-1-" does not match "2014-12-3".
        String monthPrefix = calendarYear + "-" + calendarMonth + "-";
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            String date = cellDates[i];
            // Dates outside the shown month are light gray, today's date is red, and every other
            // date is dark gray.
            if (!date.startsWith(monthPrefix)) {
                cell.setTextColor(Color.rgb(0xbb, 0xbb, 0xbb));
            } else if (date.equals(today)) {
                cell.setTextColor(Color.RED);
            } else {
                cell.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            }
            Integer background = dateBackgrounds.get(date);
            if (background != null) {
                cell.setBackgroundResource(background);
            } else {
                // Cells are reused across months, so a background left from a previous month must
                // be cleared explicitly.
                cell.setBackground(null);
            }
            Integer mark = markedDates.get(date);
            // The mark is drawn below the text. Passing null removes a mark left over from the
            // cell's previous date.
            cell.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mark == null ? null : markDrawable(mark));
        }
    }

    private Drawable markDrawable(int res) {
        // A nonzero id is loaded as a drawable. Zero produces a 5dp orange dot instead.
        if (res != 0) {
            return getResources().getDrawable(res);
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.rgb(0xff, 0x98, 0x00));
        dot.setSize(dp(5), dp(5));
        return dot;
    }

    public void setDateBackground(String date, int res) {
        // A later call for the same date replaces the earlier background.
        dateBackgrounds.put(normalize(date), res);
        refreshCells();
    }

    public void setFocusedDate(String date, int res) {
        setDateBackground(date, res);
    }

    public void clearFocusedDates() {
        // Removes every background set through setDateBackground or setFocusedDate, including
        // those on dates not currently shown.
        dateBackgrounds.clear();
        refreshCells();
    }

    /**
     * The same resource is used for every listed date. Marks are only added or replaced here and
     * stay in the map across month changes.
     */
    public void markDates(List<String> dates, int res) {
        for (String date : dates) {
            markedDates.put(normalize(date), res);
        }
        refreshCells();
    }

    public void previousMonth() {
        // Example: from January 2015 this shows December 2014; nextMonth wraps December to January
        // of the next year in the same way.
        if (calendarMonth == 1) {
            showMonth(calendarYear - 1, 12);
        } else {
            showMonth(calendarYear, calendarMonth - 1);
        }
        // The listener is only notified here and in nextMonth; calling showMonth directly does not
        // notify it.
        notifyMonthChanged();
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            showMonth(calendarYear + 1, 1);
        } else {
            showMonth(calendarYear, calendarMonth + 1);
        }
        notifyMonthChanged();
    }

    private void notifyMonthChanged() {
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChanged(calendarYear, calendarMonth);
        }
    }

    public void setOnCalendarClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /**
     * 点击格子时回调该格日期所在的年、月和日期字符串。
     */
    class DateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (dateClickListener == null) {
                return;
            }
            // parts[0] is the year and parts[1] the month of the cell's own date, both parsed from
            // the stored key.
            String date = cellDates[(Integer) v.getTag()];
            String[] parts = date.split("-");
            dateClickListener.onDateClick(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), date);
        }
    }
}
