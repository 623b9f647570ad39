/*
 * Handles a tap on a calendar day. A tap on a day from the previous or next month only pages the
 * calendar. A tap inside the shown month marks that day and reloads the activity's orders for it.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.calendar.KCalendar;

class CalendarDateSelectListener implements KCalendar.OnDateClickListener {
    final CanlendarOrderActivity activity;

    private final KCalendar calendar;

    CalendarDateSelectListener(CanlendarOrderActivity activity, KCalendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onDateClick(int year, int month, String date) {
        // The month is the text between the first and last dash, so a month part "03" parses to 3.
        // The checks below wrap at the year edge: shown month 1 with clicked month 12 gives 1 - 12
        // = -11, so the calendar pages back, and shown 12 with clicked 1 pages forward.
        int clickedMonth = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));

        // 点击的是相邻月份的日期时,切换到该月份
        if (calendar.getCalendarMonth() - clickedMonth == 1 || calendar.getCalendarMonth() - clickedMonth == -11) {
            calendar.previousMonth();
        } else if (clickedMonth - calendar.getCalendarMonth() == 1 || clickedMonth - calendar.getCalendarMonth() == -11) {
            calendar.nextMonth();
        } else {
            // Clearing first leaves at most one focused day; dateType 1 marks a single-day load.
            calendar.clearFocusedDates();
            calendar.setFocusedDate(date, R.drawable.calendar_date_focused);
            activity.selectedDate = date;
            activity.dateType = 1;
            activity.updateLabel(activity.monthView);
            activity.loadOrders(activity.dateType, activity.selectedDate);
        }
    }
}
