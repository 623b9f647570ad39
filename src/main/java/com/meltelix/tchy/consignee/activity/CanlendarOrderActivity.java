/*
 * Shows a month calendar and loads an order count and income total for either the whole shown
 * month or a single picked day, then opens the order list for that span. onCreate runs initViews,
 * setupCalendar and registerHandler in that order, and setupCalendar sends the first month request
 * with dateType 2. The fields dateType, selectedDate, year and month are shared with the listener
 * and callback classes built here. updateLabel and onClick read them back, so they describe the
 * span the shown totals belong to.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.FindTimeBean;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.calendar.KCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历页显示订单标记和日进账总额.
 * <p/>
 */
public class CanlendarOrderActivity extends BaseActivity {

	TextView incomeView, monthView;
	TextView numberView;
	// 总订单数
	int orderCount;

	/*
	 * 订单总数/日总进账的两个类型:
	 * 
	 * 1.单个日期加载
	 * 2.整月加载
	 */
	byte dateType = 2;
	private RelativeLayout orderLayout;

	int month;
	int year;

	/**
	 * Date text that setupCalendar splits on '-' and updateLabel parses with
	 * CommonUtils.dateFormat; while null, setupCalendar shows the calendar's own month.
	 */
	String selectedDate = null;
	StringBuilder dateBuilder;

	/**
	 * Requests totals for one day (dateType 1) or one month (dateType 2); the reply goes to a
	 * CanlendarOrderServiceCallback bound to this activity.
	 */
	public void loadOrders(byte dateType, String date) {
		requestData(RequestFactory.buildDailyIncomeRequest(dateType, date), new CanlendarOrderServiceCallback(this), true, "正在获取订单数据...", false);
	}

	/**
	 * Day mode shows month and day from selectedDate, adding 1 because Calendar.MONTH counts from
	 * zero; month mode pads the month field, so 3 gives "03月累计" and 11 gives "11月累计".
	 */
	public void updateLabel(TextView textView) {
		switch (dateType) {
		case 1:
			Date date = CommonUtils.parseDate(selectedDate, CommonUtils.dateFormat);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			textView.setText(new StringBuilder().append(calendar.get(Calendar.MONTH) + 1).append("月")
					.append(calendar.get(Calendar.DAY_OF_MONTH)).append("日"));
			break;
		case 2:
			if (month < 10) {
				textView.setText("0" + month + "月累计");
			} else {
				textView.setText("" + month + "月累计");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Pads single-digit months: with month 3 this appends "-0", and the caller's append(month)
	 * then completes "-03"; month 11 appends only "-".
	 */
	public void appendMonthSeparator(StringBuilder builder) {
		if (month < 10) {
			builder.append("-0");
		} else {
			builder.append("-");
		}
	}

	public void registerHandler() {
		setConnectionListener(new CalendarOrderHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

	public void initViews() {
		findViewById(R.id.comtop_return).setOnClickListener(new CanlendarOrderClickListener(this));

		incomeView = (TextView) findViewById(R.id.calendar_income);
		numberView = (TextView) findViewById(R.id.calendar_number);
		orderLayout = (RelativeLayout) findViewById(R.id.calendar_order_l);
		orderLayout.setOnClickListener(this);
		monthView = (TextView) findViewById(R.id.calendar_month_tv);
	}

	/**
	 * 初始化日历View,设置listener,标记日期,并加载当月订单数据.
	 */
	public void setupCalendar() {
		TextView topText = (TextView) findViewById(R.id.popupwindow_calendar_month);
		KCalendar calendar = (KCalendar) findViewById(R.id.popupwindow_calendar);

		// These fields take the calendar's current month, and the month request at the end of this
		// method is built from them.
		year = calendar.getCalendarYear();
		month = calendar.getCalendarMonth();

		topText.setText(new StringBuilder().append(calendar.getCalendarYear()).append("年")
				.append(calendar.getCalendarMonth()).append("月").toString());

		if (selectedDate != null) {
			// The year is the text before the first '-' and the month the text between the first
			// and last '-'; these locals shadow the fields, which keep the values read above.
			int year = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
			int month = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1,
					selectedDate.lastIndexOf("-")));

			topText.setText(new StringBuilder().append(year).append("年").append(month).append("月").toString());

			calendar.showMonth(year, month);
			calendar.setDateBackground(selectedDate, R.drawable.calendar_date_focused);
		}

		// 例：标记日历中指定的日期
		List<String> list = new ArrayList<String>();
		list.add("2014-04-01");
		list.add("2014-04-02");
		calendar.markDates(list, 0);

		calendar.setOnCalendarClickListener(new CalendarDateSelectListener(this, calendar));

		calendar.setOnCalendarDateChangedListener(new CalendarMonthTitleListener(this, topText));

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.popupwindow_calendar_last_month);
		rl.setOnClickListener(new CalendarPrevListener(this, calendar));

		rl = (RelativeLayout) findViewById(R.id.popupwindow_calendar_next_month);
		rl.setOnClickListener(new CalendarNextListener(this, calendar));

		updateLabel(monthView);

		// Builds the year-month key, e.g. "<year>-03" for month 3, and requests the totals for the
		// whole month.
		dateBuilder = new StringBuilder();
		dateBuilder.append(year);
		appendMonthSeparator(dateBuilder);
		dateBuilder.append(month);
		dateType = 2;
		loadOrders(dateType, dateBuilder.toString());
	}

	/**
	 * 按钮点击事件处理.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_order_l:// 跳转查看某天(或某月)的历史订单
			// With no orders counted, a toast worded for the current mode is shown instead of
			// opening the list.
			if (orderCount == 0) {
				if (dateType == 1) {
					showToast("对不起当天您还没有订单数据");
				} else {
					showToast("对不起当月您还没有订单数据");
				}
				return;
			}

			FindTimeBean findTimeBean = new FindTimeBean();
			StringBuilder dateTimeBuilder = new StringBuilder();
			StringBuilder endTimeBuilder = new StringBuilder();
			switch (dateType) {
			case 1:
				// Day mode spans the selected date from 00:00:00 to 23:59:59.
				dateTimeBuilder.append(selectedDate).append(" 00:00:00");
				endTimeBuilder.append(selectedDate).append(" 23:59:59");
				break;
			case 2:
				dateTimeBuilder.append(year);
				appendMonthSeparator(dateTimeBuilder);
				// Month mode starts on day 1, so month 3 gives "<year>-03-1 00:00:00"; the end
				// uses the day count from getDaysInMonth, e.g. 30 gives "<year>-03-30 23:59:59".
				dateTimeBuilder.append(month).append("-1").append(" 00:00:00");
				// lastDayOfMonth,如:30
				int lastDay = CommonUtils.getDaysInMonth(year + "-" + month);
				endTimeBuilder.append(year);
				appendMonthSeparator(endTimeBuilder);
				endTimeBuilder.append(month).append("-").append(lastDay).append(" 23:59:59");
				break;
			default:
				break;
			}

			// Both bounds are turned into milliseconds with dateTimeFormat and handed to
			// CanlendarOrderListActivity inside a FindTimeBean.
			long startTime = CommonUtils.parseTimeMillis(dateTimeBuilder.toString(), CommonUtils.dateTimeFormat);
			long endTime = CommonUtils.parseTimeMillis(endTimeBuilder.toString(), CommonUtils.dateTimeFormat);

			findTimeBean.setStartTime(startTime);
			findTimeBean.setEndTime(endTime);
			startActivityWithData(this, CanlendarOrderListActivity.class, findTimeBean);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_calendar);

		// initViews has to run before setupCalendar, because setupCalendar writes the month label
		// into monthView.
		initViews();
		setupCalendar();
		registerHandler();
	}
}
