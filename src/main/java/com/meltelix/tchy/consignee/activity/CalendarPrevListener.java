/*
 * Click handler that pages the given calendar back one month; it changes no activity state itself.
 */
package com.meltelix.tchy.consignee.activity;

import android.view.View;

import com.meltelix.tchy.consignee.view.calendar.KCalendar;

class CalendarPrevListener implements View.OnClickListener {
    final CanlendarOrderActivity activity;

    private final KCalendar calendar;

    CalendarPrevListener(CanlendarOrderActivity activity, KCalendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        calendar.previousMonth();
    }
}
