/*
 * Reacts to a calendar month change by showing the year and month in the title label. It then
 * rebuilds the activity's month key, switches dateType to 2 for a whole-month load, and loads that
 * month's orders.
 */
package com.meltelix.tchy.consignee.activity;

import android.widget.TextView;

import com.meltelix.tchy.consignee.view.calendar.KCalendar;

class CalendarMonthTitleListener implements KCalendar.OnMonthChangeListener {
    final CanlendarOrderActivity activity;
    private final TextView monthLabel;

    CalendarMonthTitleListener(CanlendarOrderActivity activity, TextView monthLabel) {
        this.activity = activity;
        this.monthLabel = monthLabel;
    }

    @Override
    public void onMonthChanged(int year, int month) {
        monthLabel.setText(new StringBuilder().append(year).append("年").append(month).append("月").toString());
        activity.year = year;
        activity.month = month;
        // A fresh builder stops earlier months from piling up in the key; the separator comes from
        // the activity.
        activity.dateBuilder = new StringBuilder();
        activity.dateBuilder.append(year);
        activity.appendMonthSeparator(activity.dateBuilder);
        activity.dateBuilder.append(month);
        activity.dateType = 2;
        activity.loadOrders(activity.dateType, activity.dateBuilder.toString());
        activity.updateLabel(activity.monthView);
    }
}
